/*
 * Requests a verification code for a phone number through a paged HTTP request bound to a fixed
 * API name, with this task as its callback. Callers chain setParams and then call requestIndex to
 * send.
 */
package com.lanbevo.doctor.activity.user.task;

import android.app.Activity;

import com.lanbevo.doctor.base.net.ListPagerRequestListener;
import com.lanbevo.doctor.base.net.RequestCallBackAdapter;
import com.lanrelor.rubik.doctor.R;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

public class GetCodeTask extends RequestCallBackAdapter<String> implements ListPagerRequestListener {

    private AppHttpPageRequest<String> appHttpPageRequest;

    public GetCodeTask(Activity mActivity, Object mTarget) {
        super(mActivity, mTarget);
        appHttpPageRequest = new AppHttpPageRequest<String>(mActivity, this);
        appHttpPageRequest.setApiName("D001001");
    }

    /**
     * Both values are added as request parameters; call this before requestIndex, since the
     * request goes out with whatever has been added by then.
     */
    public GetCodeTask setParams(String phone, String check_number) {
        appHttpPageRequest.add("phone", phone);
        appHttpPageRequest.add("check_number", check_number);
        return this;
    }

    @Override
    public int getSuccess() {
        // Returns the string resource id for the success message.
        return R.string.get_code_success;
    }

    @Override
    public int getError() {
        return -1;
    }

    @Override
    public void requestIndex() {
        appHttpPageRequest.request();
    }

    @Override
    public void result(String data) {

    }

    @Override
    public void requestNext() {

    }

    @Override
    public String parse(JSONObject root) throws AppPaserException {

        return "";
    }

    /**
     * Only one page exists, so paging never continues.
     */
    @Override
    public boolean hasMore() {
        return false;
    }
}
