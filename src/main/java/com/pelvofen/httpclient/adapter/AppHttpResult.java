/*
 * Parses an answer body into JSON once, then reads its code, message and page count with defaults.
 */
package com.pelvofen.httpclient.adapter;

import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer object: R is the code (200 success), M the message, page_count the pages of a list.
 */
public class AppHttpResult {

	private JSONObject json;

	public AppHttpResult(AppResponse res) throws AppPaserException {
		try {
			json = new JSONObject(res.body);
		} catch (JSONException e) {
			// A body that is not JSON becomes an AppPaserException, which the request reports with
			// its parse error string.
			throw new AppPaserException(e);
		}
	}

	public int pageCount() {
		return json.optInt("page_count");
	}

	public int getCode() {
		// A missing R gives -1, the same code as a local failure. A missing M gives empty text,
		// and a missing page_count gives 0.
		return json.optInt("R", -1);
	}

	public String getMessage() {
		return json.optString("M");
	}

	public JSONObject getJson() {
		return json;
	}
}
