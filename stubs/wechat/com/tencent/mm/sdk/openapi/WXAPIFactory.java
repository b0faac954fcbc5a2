// Stand-in for the WeChat SDK's WXAPIFactory: billing stand-in; no WeChat client is installed (unless a test sets
// wxAppInstalled) and a sent request is only recorded: nothing is ever paid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {

    /** Only a test's own call sets this. */
    public static boolean wxAppInstalled = false;
    /** Every request sent, oldest first. */
    public static final List<PayReq> sentRequests = new ArrayList<PayReq>();

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                return wxAppInstalled;
            }

            @Override
            public boolean registerApp(String appId) {
                return wxAppInstalled;
            }

            @Override
            public boolean sendReq(PayReq req) {
                sentRequests.add(req);
                return wxAppInstalled;
            }
        };
    }
}
