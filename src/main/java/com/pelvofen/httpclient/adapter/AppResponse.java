/*
 * Holds the text of a successful HTTP reply unchanged.
 */
package com.pelvofen.httpclient.adapter;

/**
 * Body of an HTTP 200 answer.
 */
public class AppResponse {

	public final String body;

	public AppResponse(String body) {
		this.body = body;
	}
}
