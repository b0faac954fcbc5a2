/*
 * Shows one plain system message passed in through extras and marks it read. onCreate binds the
 * view and restores content and message_id. initUI then clears the message's notification, reports
 * its state to the server through API D002031, marks the stored row read and shows the text.
 */
package com.lanbevo.doctor.activity.news;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanbevo.doctor.HeaderView;
import com.lanbevo.doctor.StateInjector;
import com.lanbevo.doctor.base.BaseActivity;
import com.lanbevo.doctor.base.db.MessagesDB;
import com.lanbevo.doctor.base.net.RequestBuilder;
import com.lanbevo.doctor.push.NotificationHelper;
import com.lanbevo.doctor.push.PushIntentUtils;
import com.lanbevo.doctor.utils.UserUtils;
import com.lanrelor.rubik.doctor.R;

import icepick.State;

/**
 * 系统消息详细界面
 * <p/>
 */
public class NewsSystemDetailActivity extends BaseActivity {

    @Nullable
    @State
    String content;
    @Nullable
    @State
    String message_id;

    @Bind(R.id.tv_content)
    TextView tv_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_news_system_detail);
        ButterKnife.bind(this);
        StateInjector.restoreInstanceState(this, savedInstanceState);
        new HeaderView(this).setTitle(R.string.news_title_system);
        initUI();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        StateInjector.saveInstanceState(this, outState);
    }

    private void setMessageState() {
        new RequestBuilder(this).api("D002031")
                .param("message_id", message_id)
                .requestIndex();
    }

    /**
     * 初始化设置
     */
    private void initUI() {
        // This uses a different push key from the friend-request screen, so only this message
        // type's notification is cleared.
        NotificationHelper.cancelNotification(this, NotificationHelper.getNotificationID(PushIntentUtils.AGREE_OR_REFUSE_DOCTOR_ADD + message_id));
        setMessageState();
        MessagesDB.UpdateNewsReadById(this, UserUtils.getHospitalCode(), UserUtils.getLogin_name(), message_id);
        // The result is set here, before any user action, so the caller gets RESULT_OK however the
        // user leaves. The list screen marks the row read on return in any case.
        tv_content.setText(content);
        // 设置返回结果
        setResult(RESULT_OK);
    }

}
