/*
 * Keeps one boolean flag in the app's private preferences file, which is named after the package.
 */
package com.lanbevo.doctor.utils;

import android.content.Context;

/**
 * The "first run" flag of the local H5 files: true until set otherwise.
 */
public class HtmlCacheUtils {

    private static final String KEY_FIRST = "html_first";

    public static boolean isFirst(Context context) {
        // A missing key reads as true, so a fresh install counts as the first run.
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                .getBoolean(KEY_FIRST, true);
    }

    public static void setStatus(Context context, boolean first) {
        // commit writes synchronously, so the flag is stored before this method returns.
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_FIRST, first).commit();
    }
}
