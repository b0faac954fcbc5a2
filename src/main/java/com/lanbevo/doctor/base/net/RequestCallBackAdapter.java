/*
 * Base callback that ties an HTTP request to an activity and a target object. When the target is
 * an OnLoadingDialogListener, its show runs before the request and its dismiss receives the
 * finishing Message. By default, success is 0, every error is -1, and per-API lookups fall back to
 * getError().
 */
package com.lanbevo.doctor.base.net;

import android.app.Activity;
import android.os.Message;

import com.lanbevo.doctor.ui.OnLoadingDialogListener;
import com.pelvofen.httpclient.RequestCallback;

public abstract class RequestCallBackAdapter<T> implements RequestCallback<T> {

    protected Activity mActivity;
    protected Object mTarget;

    public RequestCallBackAdapter(Activity activity) {
        this(activity, activity);
    }

    public RequestCallBackAdapter(Activity activity, Object target) {
        this.mActivity = activity;
        this.mTarget = target;
    }

    /**
     * Leaves mActivity null.
     */
    public RequestCallBackAdapter(Object target) {
        this.mTarget = target;
    }

    @Override
    public void beforeRequest() {
        if (mTarget instanceof OnLoadingDialogListener) {
            ((OnLoadingDialogListener) mTarget).show();
        }
    }

    @Override
    public void finishRequest(Message msg) {
        if (mTarget instanceof OnLoadingDialogListener) {
            ((OnLoadingDialogListener) mTarget).dismiss(msg);
        }
    }

    @SuppressWarnings("unchecked")
    public <V> V getTarget() {
        return (V) mTarget;
    }

    @Override
    public int getSuccess() {
        return 0;
    }

    @Override
    public int getError() {
        return -1;
    }

    @Override
    public int getError(int api) {
        return getError();
    }
}
