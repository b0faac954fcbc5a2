/*
 * Shows one notice message, identified by message_id, fetched from the server through the D002019
 * request and parsed into a NewsGroupMessageModel. Once it loads, onLoadFinish marks the message
 * read in the local database, sets RESULT_OK for the list screen that opened it, and fills the
 * four text views. message_id is kept in saved instance state, so a recreated screen can request
 * the same message again.
 */
package com.lanbevo.doctor.activity.news;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanbevo.doctor.AppContext;
import com.lanbevo.doctor.HeaderView;
import com.lanbevo.doctor.StateInjector;
import com.lanbevo.doctor.activity.news.model.NewsGroupMessageModel;
import com.lanbevo.doctor.base.BaseLoadingActivity;
import com.lanbevo.doctor.base.db.MessagesDB;
import com.lanbevo.doctor.base.net.RequestBuilder;
import com.lanbevo.doctor.push.NotificationHelper;
import com.lanbevo.doctor.push.PushIntentUtils;
import com.lanbevo.doctor.utils.UserUtils;
import com.lanrelor.rubik.doctor.R;

import icepick.State;

import org.json.JSONObject;

/***
 * 消息提醒-详情页
 *
 */
public class NewsNoticeDetailActivity extends BaseLoadingActivity<NewsGroupMessageModel> implements AppContext.ActivityMessageLife {

    @Nullable
    @State
    String message_id;

    @Bind(R.id.tv_name)
    TextView name;
    @Bind(R.id.tv_date)
    TextView date;
    @Bind(R.id.tv_content)
    TextView content;
    @Bind(R.id.tv_accept_names)
    TextView accept_names;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_news_messages_detail);
        ButterKnife.bind(this);
        // State has to be restored before initView and initData, because both read message_id: one
        // to cancel the notification, the other to build the request.
        StateInjector.restoreInstanceState(this, savedInstanceState);
        initView();
        initData();
    }

    private void initData() {
        new RequestBuilder(this).api("D002019")
                .param("message_id", message_id)
                .setParse(new RequestBuilder.RequestParse() {
                    @Override
                    public Object parse(JSONObject obj) {
                        return new NewsGroupMessageModel(obj);
                    }
                })
                .requestIndex();
    }

    @Override
    public void onLoadFinish(NewsGroupMessageModel t) {
        MessagesDB.UpdateNewsReadById(this, UserUtils.getHospitalCode(), UserUtils.getLogin_name(), message_id);
        // RESULT_OK is set only after a successful load, so the list screen marks the row read
        // only if the message was shown; otherwise the default canceled result comes back.
        setResult(RESULT_OK);
        name.setText(t.sender_name);
        date.setText(t.send_time);
        content.setText(t.content);
        accept_names.setText(t.sender_to);
    }

    private void initView() {
        // The notification id is derived from the batch-send prefix joined with message_id, so
        // only this message's notification is cleared.
        NotificationHelper.cancelNotification(this, NotificationHelper.getNotificationID(PushIntentUtils.MESSAGE_BATCH_SEND + message_id));
        new HeaderView(this).setTitle(R.string.news_title_group);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppContext.registerMessageLife(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppContext.unregisterMessageLife();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        StateInjector.saveInstanceState(this, outState);
    }

    @Override
    public int getMessageType() {
        return PushIntentUtils.NOTICE_DETAIL;
    }
    @Override
    public String getMessageId() {
        // The list screens report "0", but this one reports the specific message being viewed.
        return message_id;
    }

    @Override
    public void load() {
        initData();
    }
}
