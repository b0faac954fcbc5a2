/*
 * Signals a failed update check. makeToast shows the message briefly and needs a thread with a
 * Looper, usually the main thread.
 */
package com.pelvofen.updata.manager.exception;

import android.content.Context;
import android.widget.Toast;

/**
 * The update check failed; the message is the text shown to the user.
 */
public class UpdataHttpException extends Exception {

    public UpdataHttpException(String message, Throwable cause) {
        super(message, cause);
    }

    public void makeToast(Context context) {
        Toast.makeText(context, getMessage(), Toast.LENGTH_SHORT).show();
    }
}
