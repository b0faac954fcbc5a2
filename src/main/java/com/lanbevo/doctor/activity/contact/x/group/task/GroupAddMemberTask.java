/*
 * Sends a request that adds the given members to a discussion group and tells the
 * GroupAddMemberActivity target when it succeeds. Callers chain setParams and then call
 * requestIndex or requestNext, both of which send the same request. hasMore is false, so no
 * further page is expected.
 */
package com.lanbevo.doctor.activity.contact.x.group.task;

import android.app.Activity;

import com.lanbevo.doctor.activity.contact.x.group.GroupAddMemberActivity;
import com.lanbevo.doctor.base.net.ListPagerRequestListener;
import com.lanbevo.doctor.base.net.RequestCallBackAdapter;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 加入成员
 */
public class GroupAddMemberTask extends RequestCallBackAdapter<String>
        implements ListPagerRequestListener {

    private AppHttpRequest<String> appHttpRequest;

    public GroupAddMemberTask(Activity activity, Object target) {
        super(activity, target);
        appHttpRequest = new AppHttpRequest<String>(activity, this);
        appHttpRequest.setApiName("D002023");
    }

    public GroupAddMemberTask setParams(JSONArray list, String discuss_id) {
        appHttpRequest.add("list", list);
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

    /**
     * data is not used, and the target must be a GroupAddMemberActivity because getTarget's result
     * is assigned to that type.
     */
    @Override
    public void result(String data) {
        GroupAddMemberActivity a = getTarget();
        a.loadAddUserSuccess();
    }

    /**
     * The response body is not read; parse2 returns an empty string whatever the JSON holds.
     */
    @Override
    public String parse(JSONObject json) throws AppPaserException {
        return parse2(json);
    }

    public String parse2(JSONObject json) {
        return "";
    }

}
