// Stand-in for the XG push SDK's XGPro: its statistics add-on has nothing to switch on here.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPro {

    public static void enableXGPro(Context context, boolean enable) {
    }
}
