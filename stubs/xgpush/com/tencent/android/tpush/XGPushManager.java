// Stand-in for the XG push SDK's XGPushManager: registers an account at once, with a token made from the account.
package com.tencent.android.tpush;

import android.content.Context;

import com.tencent.android.tpush.service.cache.CacheManager;

public class XGPushManager {

    public static final String TOKEN_PREFIX = "xg-token-";

    public static void registerPush(Context context, String account, XGIOperateCallback callback) {
        String token = TOKEN_PREFIX + account;
        CacheManager.setRegisterInfo(token);
        // Called before registerPush returns, while the SDK answers later, with a token from its
        // server.
        callback.onSuccess(token, 0);
    }

    public static void unregisterPush(Context context) {
        CacheManager.setRegisterInfo(null);
    }
}
