// Stand-in for the WeChat SDK's WXAPIFactory: billing stand-in; no WeChat client is installed (unless a test sets
// wxAppInstalled). A sent request is recorded and answered as the WeChat app would, by starting the app's
// wxapi.WXPayEntryActivity, always with ERR_USER_CANCEL: nothing is ever paid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {

    private static final String ERR_CODE = "errCode";

    /** Only a test's own call sets this. */
    public static boolean wxAppInstalled = false;
    /** Every request sent, oldest first. */
    public static final List<PayReq> sentRequests = new ArrayList<PayReq>();

    public static IWXAPI createWXAPI(final Context context, String appId) {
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
                if (wxAppInstalled) {
                    context.startActivity(new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                            .putExtra(ERR_CODE, BaseResp.ERR_USER_CANCEL).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                return wxAppInstalled;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (!intent.hasExtra(ERR_CODE)) {
                    return false;
                }
                BaseResp resp = new BaseResp();
                // The SDK builds a response of the matching type, such as PayResp for a payment,
                // from the client's own extras; this stub always hands over a bare BaseResp
                // holding just errCode.
                resp.errCode = intent.getIntExtra(ERR_CODE, BaseResp.ERR_USER_CANCEL);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
