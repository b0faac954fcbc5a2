/*
 * Failure hook. isFinish tells whether the Activity is already finishing.
 */
package com.pelvofen.httpclient;

import android.app.Activity;

/**
 * Handles a failed request on the main thread: code is the server's R (or -1), msg[0] the text.
 */
public interface RequestFail {

    void fail(boolean isFinish, Activity activity, int code, String... msg);
}
