// Stand-in for the XG push SDK's XGPushConfig: this app's fixed access id; debug output is not kept.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

    public static final long ACCESS_ID = 2100000001L;

    public static void enableDebug(Context context, boolean debug) {
    }

    public static long getAccessId(Context context) {
        // Ignores the context; the SDK answers the access id that the app set or declared.
        return ACCESS_ID;
    }
}
