/*
 * Paged request. Each getParams call sends the current page number and page size and advances
 * pageIndex. getParse records page_count from the answer, and preRequest refuses once pageIndex
 * passes that count. requestInit resets both counters and fetches page 1; a plain request fetches
 * the next page.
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
 * Paged request made from an Activity: sends page_no and page_size, stops after page_count pages.
 */
public class AppHttpPageRequest<V> extends AbsAppHttpRequest<AppHttpResult, V> {

	private String apiName;

	private JSONObject params;

	private int pageCount;

	/**
	 * Next page to send; after a request it is one past the page being parsed.
	 */
	private int pageIndex = 1;

	private int pageSize = 20;

	public AppHttpPageRequest(Activity context, RequestCallback<V> callback) {
		super(context, callback);
	}

	/**
	 * Extra params persist across pages; page_no and page_size are overwritten on every call.
	 */
	public void add(String name, Object value) {
		if (params == null) {
			params = new JSONObject();
		}
		try {
			params.put(name, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void setApiName(String apiName) {
		this.apiName = apiName;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public int getPageCount() {
		return pageCount;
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
		try {
			params.put("page_no", pageIndex);
			params.put("page_size", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Advanced while the params are built, before the answer arrives, so pageIndex counts
		// pages asked for: after the first request it is 2.
		pageIndex++;
		return client.getRequestParams(apiName, params, getSession());
	}

	@Override
	public AppHttpResult getParse(AppResponse res) throws AppPaserException {
		AppHttpResult ret = new AppHttpResult(res);
		// A missing page_count reads as 0, which isEnd treats as finished after page 1.
		pageCount = ret.pageCount();
		return ret;
	}

	@Override
	public boolean preRequest() {
		return !isEnd();
	}

	/**
	 * pageCount 0 with pageIndex 1 means nothing has been fetched yet; an answer without
	 * page_count is one page.
	 */
	public boolean isEnd() {
		boolean result = true;
		// Example: with page_count 3, pageIndex is 2, 3 and then 4 after each request; 4 <= 3
		// fails, so a fourth request is skipped.
		if (pageCount == 0) {
			if (pageIndex == 1) {
				result = false;
			}
		} else if (pageIndex <= pageCount) {
			result = false;
		}
		return result;
	}

	public void requestMax() {
		// A very large page size, so one page returns the whole list.
		pageSize = 60000;
		requestInit();
	}

	public void requestInit() {
		pageCount = 0;
		pageIndex = 1;
		request();
	}

	@Override
	public AppResponse httpRequest() throws AppHttpException {
		HttpClient client = getHttpClient();
		String json;
		// The params are built under the shared client lock; the post itself runs outside it.
		synchronized (HttpClient.mLock) {
			json = getParams().toString();
		}
		return client.post(json, null);
	}
}
