/*
 * Receives a payment result through the WeChat SDK, posts the response object on the app's event
 * bus, and then closes itself.
 */
package com.lanrelor.rubik.doctor.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.lanbevo.doctor.AppContext;
import com.lanbevo.doctor.BusProvider;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Started by WeChat with the result of a payment: hands it on the bus to the open web screen.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent parses the intent that started this activity and calls back into onResp,
        // with this activity as the handler.
        WXAPIFactory.createWXAPI(this, AppContext.APP_ID).handleIntent(getIntent(), this);
    }

    @Override
    public void onResp(BaseResp resp) {
        BusProvider.post(resp);
        // Finishing here means no screen stays visible; subscribers receive the result through the
        // bus.
        finish();
    }
}
