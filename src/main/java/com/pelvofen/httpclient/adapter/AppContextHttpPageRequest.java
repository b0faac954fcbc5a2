/*
 * Builds paged API requests: each request sends page_no and page_size, then moves to the next
 * page, and stops with an optional toast once the last known page has been fetched. getParams
 * writes the page fields and advances pageIndex, and getParse stores the server's page count.
 * preRequest consults isEnd before any request goes out. requestInit and requestMax reset the
 * paging state and start again from page 1, so pageIndex and pageCount are shared state across
 * successive request calls.
 */
package com.pelvofen.httpclient.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.pelvofen.httpclient.HttpConstants;
import com.pelvofen.httpclient.RequestCallback;
import com.pelvofen.httpclient.RequestContextToast;
import com.pelvofen.httpclient.abs.AbsAppContextHttpRequest;
import com.pelvofen.httpclient.client.HttpClient;
import com.pelvofen.httpclient.exception.AppHttpException;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分页请求，在请求最后一页的时候提示。
 * 
 * 
 * @param <V>
 */
public class AppContextHttpPageRequest<V> extends
		AbsAppContextHttpRequest<AppHttpResult, V> {

	private static final String TAG = "AppHttpPageRequest";

	private static final boolean DEBUG = HttpConstants.DEBUG;

	/**
	 * API name passed to HttpClient.getRequestParams; getParams throws if it is still null.
	 */
	private String apiName;

	private JSONObject params;

	/**
	 * Total pages as reported by the last parsed response; 0 means not yet known.
	 */
	private int pageCount;

	/**
	 * Index of the next page to send, starting at 1; getParams increments it after each build.
	 */
	private int pageIndex = 1;

	private int pageSize = 20;

	private RequestContextToast pageEndToast = new RequestContextToast();

	/**
	 * String resource id for the end-of-pages toast; 0 disables the toast.
	 */
	public int resId;

	public AppContextHttpPageRequest(Context context,
			RequestCallback<V> callback) {
		super(context, callback);
	}

	/**
	 * Lazily creates the parameter object; a JSONException from put is only printed, so the value
	 * is then not added.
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

	public String getApiName() {
		return apiName;
	}

	public void setApiName(String apiName) {
		this.apiName = apiName;
	}

	public void setParams(JSONObject params) {
		this.params = params;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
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
		pageIndex++;
		return client.getRequestParams(apiName, params, getSession());
	}

	@Override
	public AppHttpResult getParse(AppResponse res) throws AppPaserException {
		AppHttpResult ret = new AppHttpResult(res);
		pageCount = ret.pageCount();
		if (DEBUG) {
			Log.d(TAG, "pageCount: " + pageCount);
			Log.d(TAG, "pageIndex: " + pageIndex);
		}
		return ret;
	}

	@Override
	public boolean preRequest() {
		boolean result = false;
		if (isEnd()) {
			Context context = reference.get();
			if (context != null && resId != 0) {
				pageEndToast.show(context, Toast.LENGTH_SHORT, context
						.getApplicationContext().getString(resId));
			}
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * With an unknown count only page 1 may be fetched; otherwise, for example with pageCount 3,
	 * pages 1 to 3 pass and pageIndex 4 reports the end.
	 */
	public boolean isEnd() {
		boolean result = true;
		if (pageCount == 0) {
			if (pageIndex == 1) {
				result = false;
			}
		} else if (pageIndex <= pageCount) {
			result = false;
		}
		return result;
	}

	/**
	 * The enlarged page size stays in effect for later requests until setPageSize changes it.
	 */
	public void requestMax() {
		pageSize = 60000;
		requestInit();
	}

	public void requestInit() {
		// Clearing pageCount makes isEnd allow exactly the first page again.
		pageCount = 0;
		pageIndex = 1;
		request();
	}

	@Override
	public AppResponse httpRequest() throws AppHttpException {
		HttpClient client = getHttpClient();
		String json;
		// Building the params under HttpClient.mLock serializes the mutation of params and
		// pageIndex with other holders of that lock.
		synchronized (HttpClient.mLock) {
			json = getParams().toString();
		}
		return client.post(json, null);
	}
}
