// Stand-in for the maker's analytics wrapper, which the launcher calls on each start: a plain stand-in of the
// analytics service that reports nothing.
package com.pelvofen.analytics;

import android.content.Context;

public final class Analytics {

    /**
     * The private constructor prevents instances; only the static method is used.
     */
    private Analytics() {
    }

    /**
     * Ignores the context; calling it has no effect.
     */
    public static void update(Context context) {
    }
}
