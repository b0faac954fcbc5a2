/*
 * Wraps a paged request to the API named "D002004" that removes a contact by scy_user_id and
 * always sends remove_in_discuss as "1". setParams must run before requestIndex or requestNext,
 * which call requestMax and request on the same appHttpPageRequest. On success, result notifies
 * either a detail activity or the contact fragment. Unlike the add and register tasks, it reports
 * its success and error messages as string resource ids.
 */
package com.lanbevo.doctor.activity.contact.task;

import android.app.Activity;

import com.lanbevo.doctor.activity.contact.ContactDetailActivity;
import com.lanbevo.doctor.activity.home.ContactFragment;
import com.lanbevo.doctor.base.net.ListPagerRequestListener;
import com.lanbevo.doctor.base.net.RequestCallBackAdapter;
import com.lanrelor.rubik.doctor.R;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

public class ContactUserDeleteTask extends RequestCallBackAdapter<String> implements ListPagerRequestListener {
    private AppHttpPageRequest<String> appHttpPageRequest;

    public ContactUserDeleteTask(Activity activity, Object target) {
        super(activity, target);
        appHttpPageRequest = new AppHttpPageRequest<String>(activity, this);
        appHttpPageRequest.setApiName("D002004");
    }

    public ContactUserDeleteTask setParams(String scy_user_id) {
        appHttpPageRequest.add("scy_user_id", scy_user_id);
        // The value is fixed, so callers cannot choose whether the contact is kept in discussions.
        appHttpPageRequest.add("remove_in_discuss", "1");

        return this;
    }

    @Override
    public void requestIndex() {
        appHttpPageRequest.requestMax();
    }

    @Override
    public void requestNext() {
        appHttpPageRequest.request();
    }

    @Override
    public boolean hasMore() {
        return appHttpPageRequest.isEnd();
    }

    @Override
    public int getError() {
        return R.string.contact_list_delete_error;
    }

    @Override
    public int getSuccess() {
        return R.string.contact_list_delete;
    }

    @Override
    public void result(String t) {
        // Dispatches on the runtime type of mTarget, and a target of any other type gets no
        // callback. The parsed string t is never used.
        if (mTarget instanceof ContactDetailActivity) {
            ContactDetailActivity a = getTarget();
            a.onDeleteFriendSuccess();
        } else if (mTarget instanceof ContactFragment) {
            ContactFragment f = getTarget();
            f.onDeleteFriend();
        }
    }

    @Override
    public String parse(JSONObject json) throws AppPaserException {
        // Delegates to the static parse2, so other code can share the same parsing without a task
        // instance.
        return parse2(json);
    }

    public static String parse2(JSONObject json) {
        // Ignores json and always returns an empty string, so result receives "" for every
        // response.
        return "";
    }
}
