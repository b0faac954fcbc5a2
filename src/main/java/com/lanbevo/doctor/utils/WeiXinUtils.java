/*
 * Starts a WeChat Pay request from the fields of a WXPayModel, or shows a toast when WeChat is not
 * installed.
 */
package com.lanbevo.doctor.utils;

import android.content.Context;

import com.lanbevo.doctor.AppContext;
import com.lanbevo.doctor.model.WXPayModel;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeiXinUtils {

    private static IWXAPI api;

    public static void onLoadWXPayFinish(Context context, WXPayModel model) {
        // A new API object is created with the model's app id on each call and kept in the static
        // field; before the request is sent, the app id is also stored in AppContext.APP_ID.
        api = WXAPIFactory.createWXAPI(context, model.appid);
        if (!api.isWXAppInstalled()) {
            Toaster.show(context, "请先安装微信客户端");
        } else {
            AppContext.APP_ID = model.appid;
            api.registerApp(model.appid);
            PayReq req = new PayReq();
            req.appId = model.appid;
            req.partnerId = model.partnerid;
            req.prepayId = model.prepayid;
            req.nonceStr = model.noncestr;
            req.timeStamp = model.timestamp;
            req.packageValue = model.wx_package;
            req.sign = model.sign;
            // extData is fixed and is not taken from the model.
            req.extData = "app data";
            api.sendReq(req);
        }
    }
}
