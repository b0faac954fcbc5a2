/*
 * Shows one friend-request system message and lets the user accept or refuse it. onCreate binds
 * the views and restores message_id. initView then loads the stored row, clears its notification,
 * shows either the choice buttons or the earlier outcome, and marks the row read. A tap sends API
 * D002003 with type 0 or 1. onLoadFinish gets that type back, swaps the buttons for the outcome
 * text, updates the local row, and sets RESULT_AGREE or RESULT_REFUSE for the caller.
 */
package com.lanbevo.doctor.activity.news;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanbevo.doctor.HeaderView;
import com.lanbevo.doctor.StateInjector;
import com.lanbevo.doctor.base.BaseLoadingActivity;
import com.lanbevo.doctor.base.db.MessagesDB;
import com.lanbevo.doctor.base.net.RequestBuilder;
import com.lanbevo.doctor.push.NotificationHelper;
import com.lanbevo.doctor.push.PushIntentUtils;
import com.lanbevo.doctor.utils.UserUtils;
import com.lanrelor.rubik.doctor.R;
import com.pelvofen.utils.ViewUtils;

import icepick.State;

import java.util.List;

import org.json.JSONObject;

/**
 * 系统消息界面加好友操作界面
 * <p/>
 */
public class NewsSystemAddFriendCheckActivity extends BaseLoadingActivity<String> {

    @Nullable
    @State
    String message_id;
    /**
     * The list screen maps these result codes to msg_status "1" and "2". initView reads those same
     * values as already agreed or already refused.
     */
    public static final int RESULT_AGREE = 11;
    public static final int RESULT_REFUSE = 12;

    @Bind(R.id.tv_content)
    TextView content;           // 消息内容
    @Bind(R.id.btn_add_fail)
    Button add_fail;            // 拒绝
    @Bind(R.id.btn_add_success)
    Button add_success;         // 接受
    @Bind(R.id.btn_msg)
    Button msg;
    @Bind(R.id.llyt_add)
    LinearLayout add_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_news_add_friend);
        ButterKnife.bind(this);
        // initView reads message_id and the bound views, so it must run after both the bind and
        // this restore.
        StateInjector.restoreInstanceState(this, savedInstanceState);
        new HeaderView(this).setTitle(R.string.news_title_system);
        initView();
    }

    /**
     * 初始化设置
     */
    private void initView() {
        List<MessagesDB> msgList = MessagesDB.queryNewsById(this, UserUtils.getHospitalCode(), UserUtils.getLogin_name(), message_id);
        // If no row is stored, the screen stays blank, and the notification and the read flag are
        // left as they were.
        if (msgList == null || msgList.isEmpty())
            return;
        MessagesDB model = msgList.get(0);

        // The notification id is keyed on the push constant plus the message id. A null id appends
        // the text "null".
        NotificationHelper.cancelNotification(this, NotificationHelper.getNotificationID(PushIntentUtils.ADD_DOCTOR_NEED_CONFIRM + message_id));

        // Status "0" means pending. Passing false to setGone for the button row here is undone by
        // onLoadFinish, which passes true. Any other value, or null, leaves both views as the
        // layout set them.
        if ("0".equals(model.msg_status)) {
            ViewUtils.setGone(add_layout, false);
        } else if ("1".equals(model.msg_status)) {
            ViewUtils.setGone(msg, false);
            msg.setText(R.string.agress_has);
        } else if ("2".equals(model.msg_status)) {
            ViewUtils.setGone(msg, false);
            msg.setText(R.string.refuse_has);
        }
        content.setText(model.content);
        MessagesDB.UpdateNewsReadById(this, UserUtils.getHospitalCode(), UserUtils.getLogin_name(), message_id);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        StateInjector.saveInstanceState(this, outState);
    }

    /**
     * 拒绝加好友
     */
    @OnClick(R.id.btn_add_fail)
    public void add_fail() {
        loadRequest(1);
    }

    /**
     * 接受加好友
     */
    @OnClick(R.id.btn_add_success)
    public void add_success() {
        loadRequest(0);
    }

    private void loadRequest(final int type) {
        new RequestBuilder(this).api("D002003").ok(-1).param("type", type)
                .param("message_id", message_id)
                .setParse(new RequestBuilder.RequestParse() {
                    @Override
                    public Object parse(JSONObject obj) {
                        // The response body is ignored. The type that was sent, 0 for accept or 1
                        // for refuse, becomes the String passed to onLoadFinish.
                        return type + "";
                    }
                }).requestIndex();
    }

    @Override
    public void onLoadFinish(String t) {
        ViewUtils.setGone(msg, false);
        ViewUtils.setGone(add_layout, true);
        // 更改表中的数据
        if ("0".equals(t)) {
            msg.setText(R.string.agress_has);
            MessagesDB.agreeFriend(this, UserUtils.getHospitalCode(), UserUtils.getLogin_name(), message_id, true);
            setResult(RESULT_AGREE);
        } else if ("1".equals(t)) {
            msg.setText(R.string.refuse_has);
            MessagesDB.agreeFriend(this, UserUtils.getHospitalCode(), UserUtils.getLogin_name(), message_id, false);
            setResult(RESULT_REFUSE);
        }
    }

}
