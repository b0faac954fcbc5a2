/*
 * Callback contract for the request classes: parse builds the value that result later receives.
 */
package com.pelvofen.httpclient;

import android.os.Message;

import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

/**
 * beforeRequest runs on the caller's thread, parse on the worker thread (only when R is 200), the
 * others on the main thread. getSuccess/getError give string ids to toast when above 0.
 */
public interface RequestCallback<V> {

    void beforeRequest();

    /**
     * msg.what carries the code and msg.obj the message text. This is called before result, on
     * success and on failure.
     */
    void finishRequest(Message msg);

    V parse(JSONObject json) throws AppPaserException;

    void result(V v);

    int getSuccess();

    int getError();

    /**
     * Takes the failure code so the error string can depend on it.
     */
    int getError(int code);
}
