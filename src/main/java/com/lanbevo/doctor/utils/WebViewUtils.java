package com.lanbevo.doctor.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;

import com.lanbevo.doctor.AppConfig;
import com.lanbevo.doctor.model.PGMethodModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewUtils {

    /**
     * Built from the files under H5_DIR when the instance is created.
     */
    public HashMap<String, String> fileMaps = new HashMap<String, String>();

    /**
     * Prefix of URLs that replace may serve locally; everything after it becomes the path below
     * H5_DIR.
     */
    public String RESOURCE_HTTP = "http://resources.h5.example";

    /**
     * Appended to the WebView's own user agent; the leading spaces separate it from the existing
     * text.
     */
    public String USER_AGENT = "  termtype/rubikui";

    public String GO_HOME = "gohome";

    public WebViewUtils(Context context) {
        //加载文件map文件
        fileMaps = AssetsUtils.getAssetsFiles(new File(AppConfig.H5_DIR));
    }

    /**
     * webview基础设置
     */
    public void initWapView(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        // LOAD_NO_CACHE skips the HTTP cache, so pages are fetched fresh on every load.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Reads the current agent and appends to it, so calling this twice on one WebView appends
        // the suffix twice.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + USER_AGENT);
        webView.getSettings().setBuiltInZoomControls(true);
    }

    /**
     * 本地和线上文件替换
     *
     * @throws java.io.IOException
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public WebResourceResponse replace(Context context, WebResourceResponse response,
                                       String url) throws IOException {

        // Example: for a URL equal to RESOURCE_HTTP + "/css/main.css", path is "/css/main.css" and
        // the file H5_DIR + "/css/main.css" is served with the MIME type for css. Any other URL,
        // or a missing file, returns the response passed in unchanged.
        if (url.startsWith(RESOURCE_HTTP)) {
            int pos = RESOURCE_HTTP.length();
            String path = url.substring(pos);
            File file = new File(AppConfig.H5_DIR + path);
            if(file.exists()) {
                FileInputStream inStream = new FileInputStream(file);
                String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                        MimeTypeMap.getFileExtensionFromUrl(url));
                // Unknown extensions fall back to text/css; from here on the opened stream belongs
                // to the response.
                response = new WebResourceResponse(type != null ? type : "text/css", "UTF-8", inStream);
            }
        }
        return response;
    }

    /**
     * Origins (scheme and authority) of the page the screen opened with and of the page shown now;
     * a page's rubik-x call reaches the app only while the two are the same.
     */
    private String home, shown;

    /**
     * home is taken from the WebView's current URL on the first call. rubik-x calls are dropped
     * when that URL was null, or unless the origin of the last page loaded through this method
     * equals the first origin.
     */
    public void interceptMethod(WebJSUtils js, WebView view, String url, Activity activity) {
        if (home == null) {
            home = shown = origin(view.getUrl());
        }
        if (url.startsWith("rubik-x")) {//拦截的以 rubik-x 开头的 schema
            if (home == null || !home.equals(shown)) {
                return;
            }
            try {
                url = URLDecoder.decode(url, "UTF-8");
                // Drops the 8 characters of "rubik-x:" so the remainder is the JSON object that
                // describes the call.
                url = url.substring(8);
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            try {
                // A body that is not valid JSON is logged and ignored.
                JSONObject obj = new JSONObject(url);
                PGMethodModel model = new PGMethodModel(obj);
                callPlugin(js, model);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (url.startsWith("intent://")) {
            // 如果是带有自定义协议的网址，就在这里进行处理
            try {
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                // The BROWSABLE category and the cleared component and selector limit the launch
                // to activities that accept browsable links for the intent's action and data;
                // parse errors or a missing activity are caught and logged.
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.setComponent(null);
                intent.setSelector(null);
                activity.startActivityIfNeeded(intent, -1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // shown is updated before the load, so later rubik-x calls are checked against the
            // page now being opened.
            shown = origin(url);
            view.loadUrl(url);//通过控件加载数据
        }
    }

    private static String origin(String url) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        return uri.getScheme() + "://" + uri.getAuthority();
    }

    /**
     * Intent服务
     */
    private void callPlugin(WebJSUtils js, PGMethodModel model) {

        // 在webview中调用客户端LoadingDialogShow
        if ("PluginLoadingDialogShowArrayArgu".equals(model.method)) {
            // Each method name is compared on its own; an unknown name matches nothing and is
            // ignored, and params is passed only to the methods that read it.
            js.PluginLoadingDialogShowArrayArgu(model.callback);
        }

        // 在webview中调用客户端LoadingDialogDismiss
        if ("PluginLoadingDialogDismissArrayArgu".equals(model.method)) {
            js.PluginLoadingDialogDismissArrayArgu(model.callback);
        }

        // 在webview中调用客户端
        if ("PluginAlertDialogConfirmShowArrayArgu".equals(model.method)) {
            js.PluginAlertDialogConfirmShowArrayArgu(model.callback, model.params);
        }

        // 在webview中调用客户端
        if ("PluginAlertDialogSelectBoxShowArrayArgu".equals(model.method)) {
            js.PluginAlertDialogSelectBoxShowArrayArgu(model.callback, model.params);
        }

        // 在webview中调用客户端 扫描二维码
        if ("PluginQRCodeScanningArrayArgu".equals(model.method)) {
            js.PluginQRCodeScanningArrayArgu(model.callback);
        }

        // 在webview中调用客户端 日期选择器
        if ("PluginDateSelectorArrayArgu".equals(model.method)) {
            js.PluginDateSelectorArrayArgu(model.callback, model.params);
        }

        // 在webview中调用客户端 时间选择器
        if ("PluginTimeSelectorArrayArgu".equals(model.method)) {
            js.PluginTimeSelectorArrayArgu(model.callback, model.params);
        }

        // 在webview中调用客户端
        if ("PluginGetUserOpenIDArrayArgu".equals(model.method)) {
            js.PluginGetUserOpenIDArrayArgu(model.callback);
        }

        // 在webview中调用客户端
        if ("PluginWXPayArrayArgu".equals(model.method)) {
            js.PluginWXPayArrayArgu(model.callback, model.params);
        }

        // 在webview中调用客户端
        if ("PluginAccessCameraArgu".equals(model.method)) {
            js.PluginAccessCameraArgu(model.callback);
        }

        // 在webview中调用客户端
        if ("PluginAccessGalleryArgu".equals(model.method)) {
            js.PluginAccessGalleryArgu(model.callback);
        }

        // 在webview中调用客户端
        if ("PluginTitleBarArgu".equals(model.method)) {
            js.PluginTitleBarArgu(model.callback, model.params);
        }
    }
}
