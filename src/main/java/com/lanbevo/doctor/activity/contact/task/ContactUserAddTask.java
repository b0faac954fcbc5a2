/*
 * Wraps a paged request to the API named "D002030" that sends a scy_user_id. The caller chains
 * setParams and then requestIndex or requestNext on the shared appHttpPageRequest. parse pulls
 * message_id from the response, and result passes it to whichever screen the target is.
 */
package com.lanbevo.doctor.activity.contact.task;

import android.app.Activity;

import com.lanbevo.doctor.activity.contact.ContactDetailActivity;
import com.lanbevo.doctor.activity.contact.ContactDoctorSearchActivity;
import com.lanbevo.doctor.base.net.ListPagerRequestListener;
import com.lanbevo.doctor.base.net.RequestCallBackAdapter;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

public class ContactUserAddTask extends RequestCallBackAdapter<String> implements ListPagerRequestListener {
    private AppHttpPageRequest<String> appHttpPageRequest;

    public ContactUserAddTask(Activity activity, Object target) {
        super(activity, target);
        appHttpPageRequest = new AppHttpPageRequest<String>(activity, this);
        appHttpPageRequest.setApiName("D002030");
    }

    public ContactUserAddTask setParams(String scy_user_id) {
        appHttpPageRequest.add("scy_user_id", scy_user_id);
        return this;
    }

    @Override
    public void requestIndex() {
        // The first-page call uses requestMax, while later pages use plain request.
        appHttpPageRequest.requestMax();
    }

    @Override
    public void requestNext() {
        appHttpPageRequest.request();
    }

    @Override
    public boolean hasMore() {
        // Returns appHttpPageRequest.isEnd() directly.
        return appHttpPageRequest.isEnd();
    }

    @Override
    public int getError() {
        // -1 is returned where the delete task returns string resource ids.
        return -1;
    }

    @Override
    public int getSuccess() {
        return -1;
    }

    @Override
    public void result(String t) {
        // Dispatches on the runtime type of mTarget, and each branch assigns getTarget() to the
        // matched type. A target of any other type receives no callback.
        if (mTarget instanceof ContactDetailActivity) {
            ContactDetailActivity a = getTarget();
            a.onAddFriendSuccess();
        } else if (mTarget instanceof ContactDoctorSearchActivity) {
            ContactDoctorSearchActivity a = getTarget();
            // Only the search screen receives the parsed message_id.
            a.onAddFriendSuccess(t);
        }
    }

    @Override
    public String parse(JSONObject json) throws AppPaserException {
        // Uses JSONObject.optString, which yields an empty string rather than null when message_id
        // is absent.
        return json.optString("message_id");
    }
}
