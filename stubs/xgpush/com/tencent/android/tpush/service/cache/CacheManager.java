// Stand-in for the XG push SDK's CacheManager: keeps the token of the current registration.
package com.tencent.android.tpush.service.cache;

import android.content.Context;

public class CacheManager {

    private static String registerInfo;

    public static void setRegisterInfo(String token) {
        registerInfo = token;
    }

    public static String getRegisterInfo(Context context) {
        return registerInfo;
    }
}
