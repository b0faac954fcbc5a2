/*
 * Renames a notice group by sending group_id and the new group_name, then reports that name back
 * to the target activity. The reply body is dropped, since parse2 returns an empty string, so the
 * name is kept in a field for result to use. setParams must run before requestIndex.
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
 * 更改群组
 */
public class NoticeUpdateNameTask extends RequestCallBackAdapter<String> implements ListPagerRequestListener {

    private AppHttpRequest<String> appHttpRequest;
    /**
     * Holds the new name from setParams, which is needed because the reply carries nothing back.
     */
    private String name;

    public NoticeUpdateNameTask(Activity context, Object object) {
        super(context, object);
        appHttpRequest = new AppHttpRequest<>(context, this);
        appHttpRequest.setApiName("D002007");
    }

    public NoticeUpdateNameTask setParams(String id, String name) {
        this.name = name;

        appHttpRequest.add("group_name", name);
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
        // Passes the name that was requested, not a value read from the server.
        activity.loadUpdateNameSuccess(name);
    }

    @Override
    public String parse(JSONObject obj) throws AppPaserException {
        return parse2(obj);
    }

    public String parse2(JSONObject obj) {
        return "";
    }

}
