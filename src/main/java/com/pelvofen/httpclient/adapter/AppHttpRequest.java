/*
 * One-shot request. add collects params, getParams wraps them through the client with the api name
 * and the session, httpRequest posts the JSON, and the answer is parsed as an AppHttpResult.
 */
package com.pelvofen.httpclient.adapter;

import android.app.Activity;

import com.pelvofen.httpclient.RequestCallback;
import com.pelvofen.httpclient.abs.AbsAppHttpRequest;
import com.pelvofen.httpclient.client.HttpClient;
import com.pelvofen.httpclient.exception.AppHttpException;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single request without files.
 */
public class AppHttpRequest<V> extends AbsAppHttpRequest<AppHttpResult, V> {

	private String apiName;

	private JSONObject params;

	public AppHttpRequest(Activity context, RequestCallback<V> callback) {
		super(context, callback);
	}

	public void setApiName(String apiName) {
		this.apiName = apiName;
	}

	/**
	 * Params remain after a request, so calling request again resends them along with any new
	 * additions.
	 */
	public void add(String key, Object value) {
		if (params == null) {
			params = new JSONObject();
		}
		try {
			params.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public JSONObject getParams() {
		HttpClient client = getHttpClient();
		if (client == null || apiName == null) {
			// Thrown on the worker thread and reported through finishRequest as a run error.
			throw new NullPointerException("client or apiName is null");
		}
		if (params == null) {
			params = new JSONObject();
		}
		return client.getRequestParams(apiName, params, getSession());
	}

	@Override
	public AppHttpResult getParse(AppResponse res) throws AppPaserException {
		return new AppHttpResult(res);
	}

	@Override
	public boolean preRequest() {
		// Always true, so every call to request sends.
		return true;
	}

	@Override
	public AppResponse httpRequest() throws AppHttpException {
		HttpClient client = getHttpClient();
		String json;
		// The JSON is built under the shared client lock; the network post runs after the lock is
		// released.
		synchronized (HttpClient.mLock) {
			json = getParams().toString();
		}
		return client.post(json, null);
	}
}
