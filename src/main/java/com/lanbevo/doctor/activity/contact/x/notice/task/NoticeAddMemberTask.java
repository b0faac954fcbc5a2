/*
 * Sends a request that adds the members in a JSON array to a notice group, and tells the target
 * activity when it succeeds. Call setParams before requestIndex, since setParams adds the list and
 * group_id fields. The reply body is not used: parse yields an empty string and result only calls
 * loadAddUserSuccess.
 */
package com.lanbevo.doctor.activity.contact.x.notice.task;

import android.app.Activity;

import com.lanbevo.doctor.activity.contact.x.notice.NoticeListAddMemberActivity;
import com.lanbevo.doctor.base.net.ListPagerRequestListener;
import com.lanbevo.doctor.base.net.RequestCallBackAdapter;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoticeAddMemberTask extends RequestCallBackAdapter<String> implements ListPagerRequestListener {

    private AppHttpRequest<String> appHttpRequest;

    public NoticeAddMemberTask(Activity context, Object object) {
        super(context, object);
        appHttpRequest = new AppHttpRequest<>(context, this);
        appHttpRequest.setApiName("D002008");
    }

    public NoticeAddMemberTask setParams(JSONArray ids, String groupId) {
        appHttpRequest.add("list", ids);

        appHttpRequest.add("group_id", groupId);

        return this;
    }

    /**
     * Both request methods send the same single request. hasMore is false, so there is no next
     * page.
     */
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
        NoticeListAddMemberActivity activity = getTarget();
        activity.loadAddUserSuccess();
    }

    @Override
    public String parse(JSONObject obj) throws AppPaserException {
        return parse2(obj);
    }

    public String parse2(JSONObject obj) {
        return "";
    }
}
