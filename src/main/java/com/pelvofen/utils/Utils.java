/*
 * Opens the dialer with the number filled in. ACTION_DIAL needs no call permission, and the user
 * still places the call.
 */
package com.pelvofen.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class Utils {

    private Utils() {
    }

    /**
     * 打开拨号界面
     */
    public static void call(Activity activity, String phone) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
