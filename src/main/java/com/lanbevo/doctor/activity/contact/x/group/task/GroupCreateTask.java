/*
 * Creates a discussion group from a list of ids and a name, showing a loading dialog while the
 * request runs. On success it calls loadCreateSuccess on the GroupCreateActivity target. setParams
 * must run before requestIndex or requestNext, and both of those send the same single request.
 */
package com.lanbevo.doctor.activity.contact.x.group.task;

import android.app.Activity;
import android.app.Dialog;
import android.os.Message;

import com.lanbevo.doctor.activity.contact.x.group.GroupCreateActivity;
import com.lanbevo.doctor.base.net.ListPagerRequestListener;
import com.lanbevo.doctor.base.net.RequestCallBackAdapter;
import com.lanbevo.doctor.dialog.DialogHelper;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 创建讨论组
 */
public class GroupCreateTask extends RequestCallBackAdapter<String>
        implements ListPagerRequestListener {

    private AppHttpRequest<String> appHttpRequest;
    protected Dialog loading;

    public GroupCreateTask(Activity activity, Object target) {
        super(activity, target);
        appHttpRequest = new AppHttpRequest<String>(activity, this);
        appHttpRequest.setApiName("D002020");
        // The dialog is built once here and reused for every request this task sends.
        loading = DialogHelper.loadingDialog(activity);
    }

    public GroupCreateTask setParams(JSONArray ids, String name) {
        appHttpRequest.add("list", ids);
        appHttpRequest.add("discuss_name", name);
        return this;
    }

    @Override
    public void beforeRequest() {
        // Dismissing first means a dialog still on screen from an earlier request is replaced by
        // one fresh show call instead of being left as it was.
        if (loading != null) {
            if (loading.isShowing()) {
                loading.dismiss();
            }
            loading.show();
        }
    }

    @Override
    public void finishRequest(Message msg) {
        if (loading != null) {
            loading.dismiss();
        }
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
        GroupCreateActivity a = getTarget();
        a.loadCreateSuccess();
    }

    @Override
    public String parse(JSONObject json) throws AppPaserException {
        return parse2(json);
    }

    public String parse2(JSONObject json) {
        return "";
    }

}
