/*
 * Registers the device with the XG push service under an account and starts that push service, or
 * unregisters the device. Debug logging and the SDK's debug mode both follow AppConfig.DEBUG.
 */
package com.lanbevo.doctor.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lanbevo.doctor.AppConfig;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPro;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushService;
import com.tencent.android.tpush.service.cache.CacheManager;

public class XinGeUtils {

    public static void initXingePush(Context context, String push_account) {
        if (AppConfig.DEBUG) {
            Log.e("errCode", "<<<<<< initXingePush start ");
        }

        XGPro.enableXGPro(context, true);

        // 调试只在 AppConfig.DEBUG 时打开，发布时关闭
        XGPushConfig.enableDebug(context, AppConfig.DEBUG);

        if (AppConfig.DEBUG) {
            Log.e("errCode", "<<<<<< initXingePush accessId : " + XGPushConfig.getAccessId(context));
        }

        // Registration is asynchronous: on success the callback only reads the cached register
        // info and logs in debug builds, and a failure is only logged, with no retry.
        XGPushManager.registerPush(context, push_account, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                CacheManager.getRegisterInfo(context);
                if (AppConfig.DEBUG) {
                    Log.e("errCode", "<<<<<< registerPush success " + data);
                }
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                if (AppConfig.DEBUG) {
                    Log.e("errCode", "<<<<<< registerPush fail " + errCode + msg);
                }
            }
        });

        // Started right after the register call, without waiting for its outcome.
        Intent service = new Intent(context, XGPushService.class);
        context.startService(service);
        if (AppConfig.DEBUG) {
            Log.e("errCode", "<<<<<< initXingePush end ");
        }
    }

    /**
     * Unregisters the device from push delivery; no account is needed.
     */
    public static void unRegisterPush(Context context) {
        XGPushManager.unregisterPush(context);
    }
}
