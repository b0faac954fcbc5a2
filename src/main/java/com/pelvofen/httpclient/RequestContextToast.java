/*
 * Shows a toast with the given text and duration on the given context.
 */
package com.pelvofen.httpclient;

import android.content.Context;
import android.widget.Toast;

public class RequestContextToast {

    public void show(Context context, int duration, String text) {
        Toast.makeText(context, text, duration).show();
    }
}
