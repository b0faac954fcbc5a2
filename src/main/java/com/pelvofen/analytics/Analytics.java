package com.pelvofen.analytics;

import android.content.Context;

/**
 * Stand-in for the maker's analytics wrapper: it reports nothing to any remote service.
 */
public final class Analytics {

    private Analytics() {
    }

    public static void update(Context context) {
    }
}
