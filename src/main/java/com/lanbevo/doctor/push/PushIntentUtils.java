/*
 * Turns a push-notification intent into navigation. pushIntent reads the int extra "type" and, for
 * six of the type constants, starts the matching screen, copying across the ids or payload that
 * screen needs from the incoming intent. Any other type starts nothing, including a missing
 * "type", which reads as 0. The string constants are message-type names that no method here reads.
 */
package com.lanbevo.doctor.push;

import android.content.Context;
import android.content.Intent;

import com.lanbevo.doctor.activity.contact.x.group.GroupMessageActivity;
import com.lanbevo.doctor.activity.news.NewsInstantMessagingTalkActivity;
import com.lanbevo.doctor.activity.news.NewsNoticeDetailActivity;
import com.lanbevo.doctor.activity.news.NewsSystemAddFriendCheckActivity;
import com.lanbevo.doctor.activity.news.NewsSystemDetailActivity;
import com.lanbevo.doctor.base.OutLinkWebViewActivity;

public class PushIntentUtils {

    // 首页消息
    public static final int HOME_NEWS_MAIN = 0;
    // 通知列表
    public static final int NOTICE_LIST = 1;
    // 通知详情
    public static final int NOTICE_DETAIL = 2;
    // 联系人对话详情
    public static final int SINGLE_MESSAGING = 3;
    // 讨论组对话列表
    public static final int DISCUSSION_GROUP_LIST = 4;
    // 讨论组对话详情
    public static final int DISCUSSION_GROUP_DETAIL = 5;
    // 系统消息列表
    public static final int SYSTEM_MESSAGE_LIST = 6;
    // 系统消息详情
    public static final int SYSTEM_MESSAGE_DETAIL = 7;
    // 系统消息-添加好友验证
    public static final int SYSTEM_ADD_FRIEND_CHECK = 8;
    // 推送H5页面
    public static final int TYPE_PUSH_H5 = 9;
    // 远程踢人
    public static final int TYPE_KICK_OUT = 10;

    // 单人点对点信息
    public static String MESSAGE_SINGLE_SEND = "MessageSingleSend";
    // 多人点对点信息
    public static String MESSAGE_BATCH_SEND = "MessageBatchSend";
    // 加入讨论组
    public static String JOIN_DISCUSS_GROUP = "JoinDiscussGroup";
    // 讨论组信息推送
    public static String DISCUSS_GROUP_MESSAGE = "DiscussGroupMessage";
    // 同意或拒绝医生申请
    public static String AGREE_OR_REFUSE_DOCTOR_ADD = "AgreeOrRefuseDoctorAdd";
    // 要加你为好友消息
    public static String ADD_DOCTOR_NEED_CONFIRM = "AddDoctorNeedConfirm";
    // 通知推送
    public static String NOTICE = "Notice";
    // H5推送
    public static String H5_PUSH = "h5";
    // 远程踢人
    public static String KICK_OUT = "LoggedOutRemind";

    /**
     * A null intent does nothing, and so does an unhandled type. mContext must be able to start
     * activities, because every handled case calls startActivity on it.
     */
    public static void pushIntent(Context mContext, Intent intent) {
        if (intent != null) {
            // The default of 0 equals HOME_NEWS_MAIN, which falls through to the default branch,
            // so an intent without "type" opens nothing.
            int type = intent.getIntExtra("type", 0);
            switch (type) {
                case NOTICE_DETAIL:
                    // 跳转至通知内容
                    mContext.startActivity(new Intent(mContext, NewsNoticeDetailActivity.class)
                            .putExtra("message_id", intent.getStringExtra("message_id")));
                    break;
                case SINGLE_MESSAGING:
                    // The push's "target" extra is passed on under the key "discuss_id", so the
                    // chat screen reads the peer id from that key.
                    mContext.startActivity(new Intent(mContext, NewsInstantMessagingTalkActivity.class)
                            .putExtra("discuss_id", intent.getStringExtra("target"))
                            .putExtra("name", intent.getStringExtra("name")));
                    break;
                case DISCUSSION_GROUP_DETAIL:
                    mContext.startActivity(new Intent(mContext, GroupMessageActivity.class)
                            .putExtra("discuss_id", intent.getStringExtra("discuss_id")));
                    break;
                case SYSTEM_MESSAGE_DETAIL:
                    mContext.startActivity(new Intent(mContext, NewsSystemDetailActivity.class)
                            .putExtra("message_id", intent.getStringExtra("message_id"))
                            .putExtra("content", intent.getStringExtra("content")));
                    break;
                case SYSTEM_ADD_FRIEND_CHECK:
                    // 系统消息-加好友验证
                    mContext.startActivity(new Intent(mContext, NewsSystemAddFriendCheckActivity.class)
                            .putExtra("message_id", intent.getStringExtra("message_id")));
                    break;
                case TYPE_PUSH_H5:
                    // Passes the raw "json_data" string through unparsed and sets "fetchUrlFirst"
                    // to true.
                    mContext.startActivity(new Intent(mContext, OutLinkWebViewActivity.class)
                            .putExtra("fetchUrlFirst", true).putExtra("json_data", intent.getStringExtra("json_data")));
                    break;
                // HOME_NEWS_MAIN, NOTICE_LIST, DISCUSSION_GROUP_LIST, SYSTEM_MESSAGE_LIST,
                // TYPE_KICK_OUT and any unknown value end up here and are ignored.
                default:
                    break;
            }
        }
    }
}
