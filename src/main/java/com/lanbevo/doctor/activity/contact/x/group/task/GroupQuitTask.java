/*
 * Sends a quit request for the discussion id given to setParams and, on success, calls
 * onQuitDiscussSuccess on the target, which must be a GroupMessageActivity. requestIndex and
 * requestNext send the same request, and hasMore is false.
 */
package com.lanbevo.doctor.activity.contact.x.group.task;

import android.app.Activity;

import com.lanbevo.doctor.activity.contact.x.group.GroupMessageActivity;
import com.lanbevo.doctor.base.net.ListPagerRequestListener;
import com.lanbevo.doctor.base.net.RequestCallBackAdapter;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

public class GroupQuitTask extends RequestCallBackAdapter<String>
        implements ListPagerRequestListener {

    private AppHttpRequest<String> appHttpRequest;

    public GroupQuitTask(Activity activity, Object target) {
        super(activity, target);
        appHttpRequest = new AppHttpRequest<String>(activity, this);
        appHttpRequest.setApiName("D002024");
    }

    public GroupQuitTask setParams(String discuss_id) {
        appHttpRequest.add("discuss_id", discuss_id);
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
    public void result(String data) {
        GroupMessageActivity a = getTarget();
        a.onQuitDiscussSuccess();
    }

    @Override
    public String parse(JSONObject json) throws AppPaserException {
        return "";
    }

}
