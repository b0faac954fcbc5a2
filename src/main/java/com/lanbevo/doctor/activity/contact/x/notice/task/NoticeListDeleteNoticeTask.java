/*
 * Sends a request that removes a whole notice group, identified only by its group_id. setParams
 * must run before requestIndex; both request methods send the same request, and hasMore is false.
 * The reply is not read, because parse2 returns an empty string, and result calls
 * loadDeleteSuccess on the target, read as a NoticeMemberListActivity.
 */
package com.lanbevo.doctor.activity.contact.x.notice.task;

import android.app.Activity;

import com.lanbevo.doctor.activity.contact.x.notice.NoticeMemberListActivity;
import com.lanbevo.doctor.base.net.ListPagerRequestListener;
import com.lanbevo.doctor.base.net.RequestCallBackAdapter;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

/**
 * 删除群组
 */
public class NoticeListDeleteNoticeTask extends RequestCallBackAdapter<String> implements ListPagerRequestListener {

    private AppHttpRequest<String> appHttpRequest;

    public NoticeListDeleteNoticeTask(Activity context, Object object) {
        super(context, object);
        appHttpRequest = new AppHttpRequest<>(context, this);
        appHttpRequest.setApiName("D002012");
    }

    /**
     * Returns this, so the call can be chained straight into requestIndex.
     */
    public NoticeListDeleteNoticeTask setParams(String id) {
        appHttpRequest.add("group_id", id);
        return this;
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

    @Override
    public void result(String s) {
        NoticeMemberListActivity activity = getTarget();
        activity.loadDeleteSuccess();
    }

    @Override
    public String parse(JSONObject obj) throws AppPaserException {
        return parse2(obj);
    }

    public String parse2(JSONObject obj) {
        return "";
    }
}
