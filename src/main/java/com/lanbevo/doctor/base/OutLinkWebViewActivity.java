/*
 * Hosts a WebView whose navigation and resource loads go through WebViewUtils, with WebJSUtils
 * passing calls between the page and the app. onCreate either loads the "url" extra at once or
 * starts FetchCustomPushAddressTask, and the fetched address is then loaded through
 * onFetchPushAddress. After each page finishes, the json_data extra, when present, is handed to
 * PluginXGPush. The activity stays on the bus until onDestroy, so WeChat pay responses reach the
 * page through WXPaySuccess.
 */
package com.lanbevo.doctor.base;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanbevo.doctor.BusProvider;
import com.lanbevo.doctor.HeaderView;
import com.lanbevo.doctor.push.FetchCustomPushAddressTask;
import com.lanbevo.doctor.utils.WebJSUtils;
import com.lanbevo.doctor.utils.WebViewUtils;
import com.lanrelor.rubik.doctor.R;
import com.squareup.otto.Subscribe;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 外链网页. Extras: "url" and "title" (work tab, terms of use), or "fetchUrlFirst" with
 * "json_data" (H5 push): the address is then fetched first and the json is handed to the page
 * (getJson) once it has loaded.
 */
public class OutLinkWebViewActivity extends BaseWapActivity {

    private WebView webView;
    private WebJSUtils js;
    private WebViewUtils webViewUtils;
    private HeaderView headerView;
    private String json_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_base_web_view);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        headerView = new HeaderView(this)
                .setTitle(title != null ? title : getString(R.string.news_wap_title));
        json_data = intent.getStringExtra("json_data");

        webView = (WebView) findViewById(R.id.wb);
        webViewUtils = new WebViewUtils(this);
        // Sets up the WebView before the clients are attached and before any url is loaded.
        webViewUtils.initWapView(webView);
        js = new WebJSUtils(this, webView);
        // Registered before any load, so a pay response is received even while paused; it is
        // unregistered only in onDestroy.
        BusProvider.register(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webViewUtils.interceptMethod(js, view, url, OutLinkWebViewActivity.this);
                // Returning true means the WebView never navigates on its own; interceptMethod
                // decides what each url does.
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                try {
                    // A null response lets the WebView fetch the url itself; an IOException also
                    // falls back to that.
                    return webViewUtils.replace(OutLinkWebViewActivity.this, null, url);
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every finished page, not only the first, so a page that navigates
                // again receives the json again.
                if (json_data != null) {
                    try {
                        // A malformed json_data string is logged and skipped, and the page still
                        // shows.
                        js.PluginXGPush(new JSONObject(json_data));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The header's loading indicator stays on until progress reaches 100.
                headerView.setLoad(newProgress < 100);
            }
        });

        if (intent.getBooleanExtra("fetchUrlFirst", false)) {
            new FetchCustomPushAddressTask(this, this).request();
        } else {
            webView.loadUrl(intent.getStringExtra("url"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.unregister(this);
    }

    /** WeChat's answer to the page's pay call (WXPayEntryActivity). */
    @Subscribe
    public void onPayResp(BaseResp resp) {
        // Any BaseResp posted on the bus reaches this page, and only its errCode is passed on.
        js.WXPaySuccess(resp.errCode);
    }

    public void onFetchPushAddress(String url) {
        // Receives the address found by the fetch task and loads it, just as the url extra would
        // be loaded.
        webView.loadUrl(url);
    }

    /**
     * true: the left header button finishes and opens the home screen; false: it only goes back.
     */
    public void setHome(boolean home) {
        headerView.setNeedStart(home);
    }
}
