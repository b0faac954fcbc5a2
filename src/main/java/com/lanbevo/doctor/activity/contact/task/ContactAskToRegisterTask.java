/*
 * Sends a request to the API named "D002033" with a doctor id, an app name and a download URL
 * taken from the string resources. setParams must be called before request, because it adds the
 * parameters to the shared http object. The response is ignored: parse returns null, result does
 * nothing, and getSuccess returns -1.
 */
package com.lanbevo.doctor.activity.contact.task;

import android.app.Activity;

import com.lanbevo.doctor.base.net.RequestCallBackAdapter;
import com.lanrelor.rubik.doctor.R;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

public class ContactAskToRegisterTask extends RequestCallBackAdapter<String> {

    private AppHttpRequest<String> http;

    public ContactAskToRegisterTask(Activity activity, Object target) {
        super(activity, target);

        http = new AppHttpRequest<String>(activity, this);
        http.setApiName("D002033");
    }

    /**
     * Returns this, so a call can be chained as setParams(...).request().
     */
    public ContactAskToRegisterTask setParams(String doctor_id, String app_name) {
        http.add("doctor_id", doctor_id);
        http.add("app_name", app_name);
        http.add("app_download_address", mActivity.getString(R.string.app_download_url));

        return this;
    }

    public void request() {
        http.request();
    }

	public void result(String t) {}
    public String parse(JSONObject json) throws AppPaserException {
        return null;
    }
    /**
     * -1 is returned where the delete task returns a string resource id.
     */
    public int getSuccess() {
        return -1;
    }
}
