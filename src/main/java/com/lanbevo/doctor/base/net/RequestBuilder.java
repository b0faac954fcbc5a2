/*
 * Builds and runs a single, non-paged HTTP request through a fluent chain. api and param fill the
 * request, setParse chooses how the JSON response becomes an object, and ok and error set the
 * codes returned by the callback getters. requestIndex sends the request. The request object holds
 * this builder as its callback, so parse turns the response into a value and result passes that
 * value to the target. requestNext does nothing and hasMore returns false, so as a
 * ListPagerRequestListener the builder acts as one page.
 */
package com.lanbevo.doctor.base.net;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.lanbevo.doctor.ui.OnLoadingDialogListener;
import com.lanbevo.doctor.utils.ParseUtils;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

public class RequestBuilder extends RequestCallBackAdapter<Object> implements ListPagerRequestListener {

    private RequestParse parse;
    private AppHttpRequest<Object> appHttpRequest;
    /**
     * Per-API error codes; this stays null until the first error(api, error) call, and
     * getError(api) falls back to defaultError.
     */
    private SparseIntArray error;
    private int ok = 0;
    private int defaultError = -1;

    public RequestBuilder(Activity activity) {
        this(activity, activity);
    }

    public RequestBuilder(Activity activity, Object target) {
        super(activity, target);
        appHttpRequest = new AppHttpRequest<Object>(mActivity, this);
    }

    public RequestBuilder api(String api) {
        if (api == null) {
            throw new NullPointerException("api");
        }
        appHttpRequest.setApiName(api);
        return this;
    }

    public RequestBuilder param(String key, Object value) {
        if (key == null) {
            throw new NullPointerException("key");
        }
        appHttpRequest.add(key, value);
        return this;
    }

    public RequestBuilder setParse(RequestParse parse) {
        this.parse = parse;
        return this;
    }

    /**
     * Uses ObjectParse: a null or empty key parses the whole response object, and any other key
     * parses the child object stored under it.
     */
    public RequestBuilder setParse(String key, Class<?> c) {
        this.parse = new ObjectParse(key, c);
        return this;
    }

    public RequestBuilder ok(int ok) {
        this.ok = ok;
        return this;
    }

    public RequestBuilder error(int defaultError) {
        this.defaultError = defaultError;
        return this;
    }

    public RequestBuilder error(int api, int error) {
        if (this.error == null) {
            this.error = new SparseIntArray();
        }
        // SparseIntArray.append still stores an out-of-order key, and repeating an api replaces
        // its earlier code.
        this.error.append(api, error);
        return this;
    }

    @Override
    public void result(Object t) {
        // A target that is no OnLoadingDialogListener reads no result.
        if (mTarget instanceof OnLoadingDialogListener) {
            OnLoadingDialogListener<Object> listener = getTarget();
            listener.onLoadFinish(t);
        }
    }

    @Override
    public Object parse(JSONObject response) throws AppPaserException {
        // Without setParse the response is not read.
        if (parse == null) {
            return null;
        }
        return parse.parse(response);
    }

    @Override
    public void requestIndex() {
        appHttpRequest.request();
    }

    @Override
    public void requestNext() {

    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public int getSuccess() {
        return ok;
    }

    @Override
    public int getError() {
        return defaultError;
    }

    @Override
    public int getError(int api) {
        // Example: after error(2) and error(3, 500), getError(3) gives 500 and getError(4) gives
        // 2.
        return error != null ? error.get(api, defaultError) : defaultError;
    }

    static class ObjectParse implements RequestParse {
        private Class<?> clazz;
        private String key;

        public ObjectParse(String key, Class<?> clazz) {
            this.key = key;
            this.clazz = clazz;
        }

        @Override
        public Object parse(JSONObject response) {
            if (TextUtils.isEmpty(key)) {
                return ParseUtils.parse(response, clazz);
            } else {
                // optJSONObject returns null when the key is missing or its value is not an
                // object, so ParseUtils then receives null.
                return ParseUtils.parse(response.optJSONObject(key), clazz);
            }
        }
    }

    /**
     * setParse stores this raw, so the value it returns is passed on as an Object.
     */
    public static interface RequestParse<T> {
        T parse(JSONObject response);
    }
}
