// Stand-in for the WeChat SDK's IWXAPI: the calls the app makes to the WeChat client.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {

    boolean isWXAppInstalled();

    boolean registerApp(String appId);

    /**
     * The SDK's sendReq takes any BaseReq; this one takes only a PayReq.
     */
    boolean sendReq(PayReq req);

    /** Hands the answer that the WeChat client started the app's entry screen with to the handler. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
