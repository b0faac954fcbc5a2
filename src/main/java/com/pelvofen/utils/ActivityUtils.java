/*
 * Starts an Activity of a given class from another Activity. The caller can add extras to the
 * Intent through a listener that runs just before the start.
 */
package com.pelvofen.utils;

import android.app.Activity;
import android.content.Intent;

public final class ActivityUtils {

    /**
     * Puts the extras on the Intent before the Activity starts.
     */
    public interface OnIntentPutListener {
        void put(Intent intent);
    }

    private ActivityUtils() {
    }

    public static void startActivity(Activity activity, Class<?> clazz) {
        // Starts the Activity with an Intent that carries no extras.
        startActivity(activity, clazz, null);
    }

    public static void startActivity(Activity activity, Class<?> clazz, OnIntentPutListener listener) {
        Intent intent = new Intent(activity, clazz);
        if (listener != null) {
            listener.put(intent);
        }
        activity.startActivity(intent);
    }
}
