/*
 * Sends a text message to a notice group by posting group_id and content. Unlike the other tasks
 * here, it overrides getSuccess to supply its own success string resource. Its result does
 * nothing, so the target activity gets no callback from this class.
 */
package com.lanbevo.doctor.activity.contact.x.notice.task;

import android.app.Activity;

import com.lanbevo.doctor.base.net.ListPagerRequestListener;
import com.lanbevo.doctor.base.net.RequestCallBackAdapter;
import com.lanrelor.rubik.doctor.R;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

/**
 * 发送通知
 */
public class NoticeSendMemberMessageTask extends RequestCallBackAdapter<String> implements ListPagerRequestListener {

    private AppHttpRequest<String> appHttpRequest;

    public NoticeSendMemberMessageTask(Activity context, Object object) {
        super(context, object);
        appHttpRequest = new AppHttpRequest<>(context, this);
        appHttpRequest.setApiName("D002018");
    }

    /**
     * Call this before requestIndex; both fields go into the same request.
     */
    public NoticeSendMemberMessageTask setParams(String groupId, String content) {
        appHttpRequest.add("group_id", groupId);

        appHttpRequest.add("content", content);
        return this;
    }

    @Override
    public int getSuccess() {
        return R.string.contact_send_message_success;
    }

    @Override
    public void requestIndex() {
        appHttpRequest.request();
    }

    @Override
    public void requestNext() {
        appHttpRequest.request();
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    /**
     * No callback is made here; any success feedback rests on the resource returned by getSuccess.
     */
    @Override
    public void result(String s) {
    }

    @Override
    public String parse(JSONObject obj) throws AppPaserException {
        return parse2(obj);
    }

    public String parse2(JSONObject obj) {
        return "";
    }
}
