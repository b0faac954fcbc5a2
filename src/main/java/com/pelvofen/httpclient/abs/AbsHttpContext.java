/*
 * Application base that holds the shared HTTP client, the session and the default failure handler
 * for requests, and tracks login state in a static flag.
 */
package com.pelvofen.httpclient.abs;

import android.app.Application;
import android.text.TextUtils;

import com.pelvofen.httpclient.RequestFail;
import com.pelvofen.httpclient.client.HttpClient;

/**
 * Application that every request reaches through getApplicationContext().
 */
public abstract class AbsHttpContext extends Application {

    /**
     * True once a login has handed over a session, and from the start while a login is stored.
     */
    public static boolean isLogin;

    public abstract HttpClient getHttpClient();

    public abstract String getSession();

    /**
     * Failure handler of every request that has none of its own.
     */
    public abstract RequestFail getRequestFail();

    /**
     * Only updates the flag: a null or empty session means logged out. The base class does not
     * keep the session; getSession is abstract.
     */
    public void setSession(String session) {
        isLogin = !TextUtils.isEmpty(session);
    }
}
