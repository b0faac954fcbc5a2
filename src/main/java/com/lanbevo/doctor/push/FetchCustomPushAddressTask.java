/*
 * Calls the server API getPushAddress with the push SDK access id and passes the push_address
 * string of the reply to an OutLinkWebViewActivity target. The request and its parameters are set
 * up once in the constructor, so request() can be called again with the same parameters.
 */
package com.lanbevo.doctor.push;

import android.app.Activity;

import com.lanbevo.doctor.base.OutLinkWebViewActivity;
import com.lanbevo.doctor.base.net.RequestCallBackAdapter;
import com.tencent.android.tpush.XGPushConfig;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

public class FetchCustomPushAddressTask extends RequestCallBackAdapter<String> {

    private AppHttpPageRequest<String> http;

    public FetchCustomPushAddressTask(Activity activity, Object target) {
        super(activity, target);
        http = new AppHttpPageRequest<String>(activity, this);
        http.setApiName("getPushAddress");
        http.add("access_id", Long.toString(XGPushConfig.getAccessId(activity)));
    }

    public void request() {
        http.request();
    }

    @Override
    public void result(String result) {
        // Any other target type receives nothing, so the result is dropped.
        if (mTarget instanceof OutLinkWebViewActivity) {
            ((OutLinkWebViewActivity) getTarget()).onFetchPushAddress(result);
        }
    }

    @Override
    public String parse(JSONObject json) throws AppPaserException {
        // optString gives an empty string when push_address is missing.
        return json.optString("push_address");
    }
}
