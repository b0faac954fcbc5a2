/*
 * Paged counterpart of RequestBuilder, with the same fluent setup of api, params, parser, and
 * success and error codes. It is backed by a page request object that tracks its own position.
 * requestIndex starts the list through requestInit, or through requestMax after all(). requestNext
 * asks for the next page, and hasMore reports whether the page object has reached its end. Each
 * parsed page reaches result as a list and goes to the target's onLoadFinish.
 */
package com.lanbevo.doctor.base.net;

import android.app.Activity;
import android.util.SparseIntArray;

import com.lanbevo.doctor.ui.OnLoadingDialogListener;
import com.lanbevo.doctor.utils.ParseUtils;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONObject;

public class RequestPagerBuilder extends RequestCallBackAdapter<ArrayList<Object>> implements ListPagerRequestListener {

    private RequestPagerParse parse;
    /**
     * Set only by all(); it makes requestIndex call requestMax instead of requestInit.
     */
    private boolean all;
    private AppHttpPageRequest<ArrayList<Object>> appHttpPageRequest;
    private SparseIntArray error;
    private int ok = 0;
    private int defaultError = -1;

    public RequestPagerBuilder(Activity activity) {
        this(activity, activity);
    }

    public RequestPagerBuilder(Activity activity, Object target) {
        super(activity, target);
        all = false;
        appHttpPageRequest = new AppHttpPageRequest<ArrayList<Object>>(mActivity, this);
    }

    public RequestPagerBuilder api(String api) {
        if (api == null) {
            throw new NullPointerException("api");
        }
        appHttpPageRequest.setApiName(api);
        return this;
    }

    public RequestPagerBuilder setPageSize(int pageSize) {
        appHttpPageRequest.setPageSize(pageSize);
        return this;
    }

    public RequestPagerBuilder param(String key, Object value) {
        if (key == null) {
            throw new NullPointerException("key");
        }
        appHttpPageRequest.add(key, value);
        return this;
    }

    public RequestPagerBuilder setParse(RequestPagerParse parse) {
        this.parse = parse;
        return this;
    }

    public RequestPagerBuilder setParse(String key, Class<?> c) {
        // A null key is rejected here because ListParse reads a JSON array stored under that key.
        if (key == null) {
            throw new NullPointerException("key");
        }
        this.parse = new ListParse(key, c);
        return this;
    }

    public RequestPagerBuilder all() {
        this.all = true;
        return this;
    }

    public RequestPagerBuilder ok(int ok) {
        this.ok = ok;
        return this;
    }

    public RequestPagerBuilder error(int defaultError) {
        this.defaultError = defaultError;
        return this;
    }

    public RequestPagerBuilder error(int api, int error) {
        if (this.error == null) {
            this.error = new SparseIntArray();
        }
        this.error.append(api, error);
        return this;
    }

    @Override
    public void result(ArrayList<Object> t) {
        // The target must be an OnLoadingDialogListener; any other target makes this cast throw
        // ClassCastException.
        OnLoadingDialogListener<ArrayList<Object>> listener = getTarget();
        listener.onLoadFinish(t);
    }

    @Override
    public ArrayList<Object> parse(JSONObject response) throws AppPaserException {
        // A builder used without setParse throws NullPointerException here rather than returning
        // null.
        if (parse == null) {
            throw new NullPointerException("parse");
        }
        return parse.parse(response);
    }

    @Override
    public void requestIndex() {
        if (all) {
            appHttpPageRequest.requestMax();
        } else {
            appHttpPageRequest.requestInit();
        }
    }

    @Override
    public void requestNext() {
        appHttpPageRequest.request();
    }

    @Override
    public boolean hasMore() {
        // Example: once the page request reports isEnd as true, hasMore returns false.
        return !appHttpPageRequest.isEnd();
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
        return error != null ? error.get(api, defaultError) : defaultError;
    }

    static class ListParse implements RequestPagerParse {
        private Class<?> clazz;
        private String key;

        public ListParse(String key, Class<?> clazz) {
            this.key = key;
            this.clazz = clazz;
        }

        @Override
        public ArrayList<Object> parse(JSONObject response) {
            // optJSONArray returns null for a missing key or a non-array value, and parseList
            // receives that null together with a null first argument.
            return ParseUtils.parseList(null, response.optJSONArray(key), clazz);
        }
    }

    public static interface RequestPagerParse {
        ArrayList<Object> parse(JSONObject response);
    }
}
