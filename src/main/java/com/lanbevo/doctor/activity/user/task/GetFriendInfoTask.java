/*
 * Fetches one contact's details by doctor id and hands the parsed ContactModel to the target when
 * it is a ContactFragment.
 */
package com.lanbevo.doctor.activity.user.task;

import android.app.Activity;

import com.lanbevo.doctor.activity.contact.model.ContactModel;
import com.lanbevo.doctor.activity.home.ContactFragment;
import com.lanbevo.doctor.base.net.RequestCallBackAdapter;
import com.pelvofen.httpclient.adapter.AppHttpRequest;

import org.json.JSONObject;

public class GetFriendInfoTask extends RequestCallBackAdapter<ContactModel> {
    private AppHttpRequest<ContactModel> http;

    public GetFriendInfoTask(Activity context, Object target) {
        super(context, target);
        http = new AppHttpRequest<ContactModel>(context, this);
        http.setApiName("D002013");
    }

    public GetFriendInfoTask setParams(String doctor_id) {
        http.add("doctor_id", doctor_id);
        return this;
    }

    public void request(){
        http.request();
    }

    @Override
    public ContactModel parse(JSONObject json) {
        // optJSONObject yields null when "member" is absent or is not an object, and that null is
        // then passed to the ContactModel constructor.
        return new ContactModel(json.optJSONObject("member"));
    }

    @Override
    public void result(ContactModel contact) {
        // Targets of other types get nothing; the instanceof check guards the typed getTarget
        // assignment.
        if(mTarget instanceof ContactFragment){
            ContactFragment f = getTarget();
            f.onGetFriendInfo(contact);
        }

    }
}
