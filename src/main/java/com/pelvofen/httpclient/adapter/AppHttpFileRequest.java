/*
 * Sends an API call as a JSON body, together with an optional list of files, through
 * HttpClient.post. Callers set apiName and params, add or remove files, and then request.
 * getParams adds file_count when there are files and builds the body either with mConverter, if
 * one is set, or with the client. preRequest never blocks the request, and getParse wraps every
 * response in an AppHttpResult.
 */
package com.pelvofen.httpclient.adapter;

import android.app.Activity;

import com.pelvofen.httpclient.RequestCallback;
import com.pelvofen.httpclient.abs.AbsAppHttpRequest;
import com.pelvofen.httpclient.client.HttpClient;
import com.pelvofen.httpclient.exception.AppHttpException;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AppHttpFileRequest<V> extends AbsAppHttpRequest<AppHttpResult, V> {

	private String apiName;

	private JSONObject params;

	/**
	 * Files uploaded with the request; the list is passed unchanged to client.post.
	 */
	private ArrayList<File> files = new ArrayList<File>();

	public AppHttpFileRequest(Activity context, RequestCallback<V> callback) {
		super(context, callback);
	}

	public String getApiName() {
		return apiName;
	}

	public void setApiName(String apiName) {
		this.apiName = apiName;
	}

	public void setParams(JSONObject params) {
		this.params = params;
	}

	/**
	 * Creates an empty params object first, so removal never dereferences null.
	 */
	public void removeParams(String key) {
		if (params == null) {
			params = new JSONObject();
		}
		params.remove(key);
	}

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

	public void addFile(File file) {
		files.add(file);
	}

	public void cleanFile() {
		// Replaces the list rather than clearing it, so a list passed to an earlier post is not
		// modified.
		files = new ArrayList<File>();
	}

	/**
	 * Out-of-range indexes return false instead of throwing.
	 */
	public boolean remove(int index) {
		boolean result = false;
		if (index >= 0 && index < files.size()) {
			if (files.remove(index) != null) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Removes only the first matching entry, by File.equals.
	 */
	public boolean remove(File file) {
		if (file == null) {
			return false;
		} else {
			return files.remove(file);
		}
	}

	@Override
	public JSONObject getParams() {
		HttpClient client = getHttpClient();
		if (client == null || apiName == null) {
			throw new NullPointerException("client or apiName is null");
		}
		if (params == null) {
			params = new JSONObject();
		}
		if(files!=null&&!files.isEmpty())
		try {
			params.put("file_count", files.size());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mConverter != null ? mConverter.convert(apiName, params,
				getSession()) : client.getRequestParams(apiName, params,
				getSession());
	}

	@Override
	public AppHttpResult getParse(AppResponse res) throws AppPaserException {
		return new AppHttpResult(res);
	}

	@Override
	public boolean preRequest() {
		return true;
	}

	@Override
	public AppResponse httpRequest() throws AppHttpException {
		HttpClient client = getHttpClient();
		String json;
        synchronized (HttpClient.mLock) {
            json = getParams().toString();
        }
		return client.post(json, files);
	}
}
