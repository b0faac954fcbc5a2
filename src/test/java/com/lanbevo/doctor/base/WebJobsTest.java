/*
 * Drives OutLinkWebViewActivity under Robolectric through its WebViewClient and WebChromeClient.
 * Each test opens the screen on a page of the local test site, then plays the page's part by
 * handing URLs straight to shouldOverrideUrlLoading. A call travels as a rubik-x: URL holding
 * URL-encoded JSON with method, callback and params. The answer is read back as the last URL the
 * WebView loaded, a javascript:callback(...) line. Screens the bridge starts for a result are
 * built or answered by hand, and receiveResult feeds their result back so the web screen can
 * finish the call; the main looper is idled after each step so posted work has run before a check.
 */
package com.lanbevo.doctor.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.camera.CropImageActivity;
import com.lanbevo.doctor.App;
import com.lanbevo.doctor.AppContext;
import com.lanbevo.doctor.activity.home.BarcodeScannigActivity;
import com.lanbevo.doctor.activity.home.HomeActivity;
import com.lanbevo.doctor.activity.user.LoginActivity;
import com.lanrelor.rubik.doctor.R;
import com.lanrelor.rubik.doctor.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

/** The web screen and its H5 bridge: a page calls the app by navigating to rubik-x: + the call as JSON. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebJobsTest {

    /**
     * A page of the site the bridge accepts calls from. The foreign-page test shows that calls
     * from another host start nothing.
     */
    private static final String PAGE = "http://127.0.0.1:8765/files/schedule.html";

    /**
     * JUnit needs a rule field to be public. A fresh server object is made for each test.
     */
    @Rule
    public App.Server server = new App.Server();

    /** The web screen; keeps what it asks Android to start if needed (Robolectric records no such start). */
    public static class Recording extends OutLinkWebViewActivity {
        /**
         * The last intent passed to startActivityIfNeeded, or null if there was none.
         */
        Intent started;

        @Override
        public boolean startActivityIfNeeded(Intent intent, int requestCode) {
            // Returning true tells the caller the start was handled, although nothing is launched.
            started = intent;
            return true;
        }
    }

    private Recording web;
    private WebView webView;

    @Before
    public void openPage() {
        web = Robolectric.buildActivity(Recording.class,
                new Intent().putExtra("url", PAGE).putExtra("title", "排班查询")).setup().get();
        webView = web.findViewById(R.id.wb);
    }

    /** What the page does: navigates to the call; gives what the app last loaded (the answer). */
    private String call(String method, String callback, String params) throws Exception {
        // Method and callback are placed between quotes unescaped, so they must be plain names.
        // params must already be valid JSON.
        String json = "{\"method\":\"" + method + "\",\"callback\":\"" + callback + "\",\"params\":" + params + "}";
        // URL-encoding keeps the braces, quotes and Chinese text intact inside the URL.
        navigate("rubik-x:" + URLEncoder.encode(json, "UTF-8"));
        // If the call loaded nothing, this is still the URL loaded before, which is PAGE in the
        // WeChat test.
        return shadowOf(webView).getLastLoadedUrl();
    }

    private void navigate(String url) {
        // Called the way the WebView would call it for a link. The return value is ignored; the
        // last loaded URL shows whether the screen loaded the URL itself.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the finished screen's result back to the web screen, as Android does. */
    private String answer(IntentForResult request, Activity done) {
        // Uses the request's own intent, so the web screen sees the request code it started with.
        shadowOf(web).receiveResult(request.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView).getLastLoadedUrl();
    }

    private void click(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void webScreenLoadsItsPageShowsProgressAndFollowsLinks() {
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        assertEquals("排班查询", ((TextView) web.findViewById(R.id.tv_header_title)).getText().toString());
        View progress = web.findViewById(R.id.pbar_header);
        // Below 100 the header's progress bar is visible; at 100 it is hidden.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, progress.getVisibility());

        // A plain link on the same site is loaded in the WebView.
        navigate("http://127.0.0.1:8765/files/func_teach.png");
        assertEquals("http://127.0.0.1:8765/files/func_teach.png", shadowOf(webView).getLastLoadedUrl());
        navigate("intent://scan/#Intent;scheme=zxing;package=com.google.zxing.client.android;end");
        assertEquals("zxing://scan/", web.started.getDataString());
        assertTrue(web.started.hasCategory(Intent.CATEGORY_BROWSABLE));

        // Back finishes the screen and starts nothing else.
        web.findViewById(R.id.ibtn_left_small).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again
        assertTrue(web.isFinishing());
        assertNull(shadowOf(web).getNextStartedActivity());
    }

    @Test
    public void callsReachTheirOwnScreenOnlyFromPagesOfItsSite() throws Exception {
        // Built and left open. The call below still reaches web and not this newer screen.
        Robolectric.buildActivity(Recording.class, new Intent().putExtra("url", PAGE)).setup(); // a second one
        call("PluginTitleBarArgu", "", "{\"leftType\":\"1\",\"rightType\":\"1\",\"content\":\"分享\","
                + "\"rightList\":[{\"title\":\"分享\",\"callback\":\"share\"}]}");
        assertEquals("分享", ((Button) web.findViewById(R.id.btn_header_right)).getText().toString());

        // Calls from a page of another site start nothing. Back on the test site, the same call
        // starts the scanner.
        navigate("http://example.org/news.html"); // a link to another site
        call("PluginQRCodeScanningArrayArgu", "onScan", "{}");
        assertNull(shadowOf(web).getNextStartedActivityForResult());
        navigate("http://127.0.0.1:8765/files/push.html");
        call("PluginQRCodeScanningArrayArgu", "onScan", "{}");
        assertNotNull(shadowOf(web).getNextStartedActivityForResult());
    }

    @Test
    public void loadingDialogShowsAndDismisses() throws Exception {
        // One call shows the loading dialog and the other dismisses that same dialog.
        call("PluginLoadingDialogShowArrayArgu", "", "{}");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        call("PluginLoadingDialogDismissArrayArgu", "", "{}");
        assertFalse(loading.isShowing());
    }

    @Test
    public void confirmAndSelectBoxAnswerWhichButton() throws Exception {
        // The confirm box has one button, sent as the negative one. Pressing it answers
        // alert_status true.
        call("PluginAlertDialogConfirmShowArrayArgu", "onConfirm", "{\"title\":\"提示\",\"content\":\"已保存\",\"button\":\"知道了\"}");
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("javascript:onConfirm({\"R\":\"200\",\"alert_status\":true})", shadowOf(webView).getLastLoadedUrl());

        call("PluginAlertDialogSelectBoxShowArrayArgu", "onSelect",
                "{\"title\":\"提示\",\"content\":\"提交?\",\"left_button\":\"提交\",\"right_button\":\"取消\"}");
        // right_button labels the positive button, and pressing it answers false.
        Button right = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("取消", right.getText().toString());
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("javascript:onSelect({\"R\":\"200\",\"alert_status\":false})", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void datePickerAndTimePickerAnswerTheChosenValue() throws Exception {
        // Each picker starts at the given value. Confirming it unchanged returns that value in the
        // same format.
        call("PluginDateSelectorArrayArgu", "onDate", "{\"date\":\"2024-03-05\"}");
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("javascript:onDate({\"R\":\"200\",\"date\":\"2024-03-05\"})", shadowOf(webView).getLastLoadedUrl());
        call("PluginTimeSelectorArrayArgu", "onTime", "{\"time\":\"08:05\"}");
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("javascript:onTime({\"R\":\"200\",\"time\":\"08:05\"})", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void openIdAsksToLogInFirst() throws Exception {
        // Logged out, so the call first starts the login screen for a result.
        AppContext.isLogin = false; // as after the app's start
        call("PluginGetUserOpenIDArrayArgu", "onUser", "{}");
        IntentForResult toLogin = shadowOf(web).getNextStartedActivityForResult();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin.intent).setup().get();
        ((EditText) login.findViewById(R.id.edtv_user_name)).setText("zhangwei");
        ((EditText) login.findViewById(R.id.edtv_user_pass)).setText("abc123");
        login.findViewById(R.id.btn_submit).performClick();
        // Login ends in the background, so the test holds here until the login screen is
        // finishing.
        App.until(login::isFinishing);
        // Returning the login result resumes the waiting call, which then answers with the openid.
        assertEquals("javascript:onUser({\"R\":\"200\",\"user_openid\":\"ow-101-zhangwei\"})", answer(toLogin, login));
        // Once logged in, the call answers at once with no login screen.
        assertEquals("javascript:again({\"R\":\"200\",\"user_openid\":\"ow-101-zhangwei\"})",
                call("PluginGetUserOpenIDArrayArgu", "again", "{}"));
        AppContext.isLogin = false;
        // Running the application's onCreate again with isLogin false shows that the openid now
        // comes from the stored login.
        AppContext.getAppContext().onCreate(); // a restart with the stored login
        assertEquals("javascript:restarted({\"R\":\"200\",\"user_openid\":\"ow-101-zhangwei\"})",
                call("PluginGetUserOpenIDArrayArgu", "restarted", "{}"));
    }

    @Test
    public void titleBarGetsAFunctionListAndAHomeButton() throws Exception {
        // leftType 2 makes the left button go home. rightType 1 with a rightList turns the right
        // button into a menu titled by content.
        call("PluginTitleBarArgu", "", "{\"leftType\":\"2\",\"rightType\":\"1\",\"content\":\"更多\",\"rightList\":["
                + "{\"title\":\"分享\",\"callback\":\"share\"},{\"title\":\"收藏\",\"callback\":\"favour\"}]}");
        Button more = web.findViewById(R.id.btn_header_right);
        assertEquals("更多", more.getText().toString());
        more.performClick();
        ListView functions = web.findViewById(R.id.lv_functions);
        assertEquals(View.VISIBLE, functions.getVisibility());
        // A real row view from the adapter is passed. Item 1 is the second entry, so its callback
        // favour runs with no arguments and the list closes.
        functions.performItemClick(functions.getAdapter().getView(1, null, functions), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:favour()", shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.GONE, functions.getVisibility());

        web.findViewById(R.id.ibtn_left_small).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomeActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void qrScanAnswersTheCode() throws Exception {
        call("PluginQRCodeScanningArrayArgu", "onScan", "{}");
        IntentForResult scan = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(BarcodeScannigActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The result extra barcode comes back as code in the answer, where R is a number rather
        // than the string the other calls use.
        shadowOf(web).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("barcode", "HZ-001"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:onScan({\"R\":200,\"code\":\"HZ-001\"})", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void photoFromCameraIsCroppedAndUploaded() throws Exception {
        // Logs in first; the upload that follows the crop uses this login.
        App.login("zhangwei", "abc123");
        call("PluginAccessCameraArgu", "onPhoto", "{}");
        IntentForResult camera = shadowOf(web).getNextStartedActivityForResult();
        // the camera writes its shot where it is told to: /sdcard/temp.jpg, here a path of this machine
        File shot = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The path from EXTRA_OUTPUT may lack its parent directory on this machine. The directory
        // is created, and the file is deleted when the JVM exits.
        shot.getParentFile().mkdirs();
        shot.deleteOnExit();
        // An 80 × 60 solid-colour image saved as JPEG gives the cropper a real picture to decode.
        Bitmap picture = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xff1e88e5);
        try (FileOutputStream out = new FileOutputStream(shot)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data: the screen reads the shot from the file it named, then
        // starts the cropper.
        shadowOf(web).receiveResult(camera.intent, Activity.RESULT_OK, null);
        IntentForResult crop = shadowOf(web).getNextStartedActivityForResult();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        // Done crops the picture and sets the result that answer hands back.
        cropper.findViewById(R.id.btn_done).performClick();
        answer(crop, cropper);
        // The upload runs in the background, so the test waits for the onPhoto answer.
        App.until(() -> shadowOf(webView).getLastLoadedUrl().startsWith("javascript:onPhoto("));
        String reply = shadowOf(webView).getLastLoadedUrl();
        // Stripping javascript:onPhoto( and the closing bracket leaves JSON. Its imageUrl must
        // serve a non-empty file.
        String url = new JSONObject(reply.substring("javascript:onPhoto(".length(), reply.length() - 1)).getString("imageUrl");
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }

        call("PluginAccessGalleryArgu", "onPhoto", "{}");
        IntentForResult gallery = shadowOf(web).getNextStartedActivityForResult();
        // The gallery call opens a chooser. The picked file's Uri is passed on to the cropper as
        // its data.
        assertEquals(Intent.ACTION_CHOOSER, gallery.intent.getAction());
        shadowOf(web).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot)));
        assertEquals(Uri.fromFile(shot), shadowOf(web).getNextStartedActivityForResult().intent.getData());
    }

    @Test
    public void weChatPayGoesToTheClientAndThePageHearsItUnpaid() throws Exception {
        // prepayid and package must reappear unchanged in the request that is sent.
        String pay = "{\"appid\":\"wx01\",\"noncestr\":\"n1\",\"timestamp\":\"1700000000\",\"partnerid\":\"p1\","
                + "\"prepayid\":\"pre-1\",\"package\":\"Sign=WXPay\",\"sign\":\"s1\"}";
        // the web screen itself: Otto finds no @Subscribe method that a subclass inherits
        webView = (WebView) Robolectric.buildActivity(OutLinkWebViewActivity.class, new Intent().putExtra("url", PAGE))
                .setup().get().findViewById(R.id.wb);
        // sentRequests and wxAppInstalled are static and shared by all tests. The list is cleared
        // here, and the flag is restored in finally.
        WXAPIFactory.sentRequests.clear();
        call("PluginWXPayArrayArgu", "onPay", pay);
        // With no client installed, the call shows a toast and sends no request.
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertTrue(WXAPIFactory.sentRequests.isEmpty());
        WXAPIFactory.wxAppInstalled = true;
        try {
            // The payment call loads nothing into the page, so the last URL stays PAGE.
            assertEquals(PAGE, call("PluginWXPayArrayArgu", "onPay", pay));
            assertEquals("pre-1", WXAPIFactory.sentRequests.get(0).prepayId);
            assertEquals("Sign=WXPay", WXAPIFactory.sentRequests.get(0).packageValue);
            // WXPayEntryActivity, reached through App.next, is already finishing. After the looper
            // runs, the page's callback receives code -2.
            assertTrue(App.next(web, WXPayEntryActivity.class).isFinishing());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("javascript:onPay({\"R\":\"200\",\"code\":-2})", shadowOf(webView).getLastLoadedUrl());
        } finally {
            WXAPIFactory.wxAppInstalled = false;
        }
    }
}
