/*
 * Tests the app's push handling end to end under Robolectric. Each test logs in against the server
 * rule and broadcasts a push intent straight to MessageReceiver, in the shape the push SDK
 * delivers it. It then drains the main looper and checks what followed: posted notifications,
 * started services, launched screens and stored credentials. Notifications are found through
 * NotificationHelper.getNotificationID of msg_type joined with the target id, the same key the
 * handler posts them under. A tap is replayed by feeding the notification's saved intent to
 * PushProtectionService, which leads to HomeActivity and from there to the target screen.
 */
package com.lanbevo.doctor.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.lanbevo.doctor.App;
import com.lanbevo.doctor.activity.home.HomeActivity;
import com.lanbevo.doctor.activity.news.NewsInstantMessagingTalkActivity;
import com.lanbevo.doctor.activity.news.NewsNoticeDetailActivity;
import com.lanbevo.doctor.base.OutLinkWebViewActivity;
import com.lanbevo.doctor.base.service.SyncService;
import com.lanbevo.doctor.utils.UserUtils;
import com.lanrelor.rubik.doctor.R;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import stubserver.NewsApis;

/** Pushes: arrival, notification, opening, kick-out, H5 (registration: LoginJobsTest, HomeJobsTest). */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    /**
     * Gives each test its own server; its news and contacts parts are both seeded and read back by
     * the tests.
     */
    @Rule
    public App.Server server = new App.Server();

    private final Application app = RuntimeEnvironment.getApplication();

    /** A push as the XG service hands it to the app's receiver. */
    private void push(String content, JSONObject custom) {
        // The explicit class sends the broadcast only to MessageReceiver. The custom-content extra
        // is null when no JSON is given, which is how a plain-text push arrives.
        app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).setClass(app, MessageReceiver.class)
                .putExtra(XGPushBaseReceiver.EXTRA_TITLE, "医生助手").putExtra(XGPushBaseReceiver.EXTRA_CONTENT, content)
                .putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, custom == null ? null : custom.toString()));
        // Runs the work the receiver posted to the main looper, so callers can assert right after
        // push returns.
        ShadowLooper.idleMainLooper();
    }

    private static JSONObject custom(String type, String target) throws Exception {
        // The handler keys a notification by msg_type and target_id joined together, for example
        // MessageSingleSend followed by c99.
        return new JSONObject().put("msg_type", type).put("target_id", target).put("name", "李娜");
    }

    private Notification notification(String key) {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns null when nothing is posted under that ID, which is how the open-chat case shows
        // that no notification was made.
        return shadowOf(nm).getNotification(NotificationHelper.getNotificationID(key));
    }

    /** Taps the notification: its PendingIntent runs PushProtectionService, which starts HomeActivity. */
    private static HomeActivity tap(HomeActivity home, Notification n) {
        // Robolectric does not fire PendingIntents, so the intent the PendingIntent wraps is taken
        // out and run through the service by hand.
        Intent saved = shadowOf(n.contentIntent).getSavedIntent();
        Robolectric.buildService(PushProtectionService.class, saved).create().startCommand(0, 1);
        // App.next yields the HomeActivity that was started from home.
        return App.next(home, HomeActivity.class);
    }

    @Test
    public void pushSyncsAndReloadsItsOpenChatElseNotifies() throws Exception {
        App.login("zhangwei", "abc123");
        NewsApis news = server.server.news;
        server.server.contacts.befriend("1", "2");
        String chat = news.chatId("1", "2");
        // deliver returns the stored message entry. Its isRead field becomes "1" once the chat
        // screen has fetched its history, and that change is the signal polled below.
        final JSONObject entry = news.deliver("1", "1", chat, "李娜", "你好");
        // An open chat screen on this discussion is what makes the push reload the chat instead of
        // posting a notification.
        Robolectric.buildActivity(NewsInstantMessagingTalkActivity.class,
                new Intent().putExtra("discuss_id", chat).putExtra("name", "李娜")).setup();
        App.until(() -> "1".equals(entry.getString("isRead")));   // its history loaded
        news.deliver("1", "1", chat, "李娜", "在吗");
        push("李娜: 在吗", custom("MessageSingleSend", chat));
        App.until(() -> "1".equals(entry.getString("isRead")));   // the open chat reloaded its history
        // The chat is open, so no notification may exist under its key.
        assertNull(notification("MessageSingleSend" + chat));
        boolean synced = false;
        // Drains every started service, because other services may start alongside it. The flag is
        // set if any of them is SyncService.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            synced |= SyncService.class.getName().equals(i.getComponent().getClassName());
        }
        assertTrue(synced);

        // No chat screen is open for c99, so this push must post a notification.
        push("王芳: 收到", custom("MessageSingleSend", "c99"));
        assertEquals("王芳: 收到", shadowOf(notification("MessageSingleSend" + "c99")).getContentText());
        // Worked count: after one message the number field is 0, and after the second it is 2. The
        // badge count only appears from the second message on.
        assertEquals(0, notification("MessageSingleSend" + "c99").number);
        push("王芳: 好的", custom("MessageSingleSend", "c99"));
        assertEquals(2, notification("MessageSingleSend" + "c99").number);
    }

    @Test
    public void pushWithoutCustomContentIsShown() {
        // No custom JSON at all, yet the text is still posted. It is the only notification, hence
        // get(0).
        push("新版本已发布", null);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("新版本已发布", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText());
    }

    @Test
    public void tappedNotificationOpensItsScreenAndResetsItsCount() throws Exception {
        HomeActivity home = App.next(App.login("zhangwei", "abc123"), HomeActivity.class);
        String id = server.server.news.newId();
        server.server.news.deliver("1", "2", id, "李娜", "下午开会");
        push("李娜: 下午开会", custom("MessageBatchSend", id));
        // The per-notification count is stored under the notification ID written as a decimal
        // string.
        String key = Integer.toString(NotificationHelper.getNotificationID("MessageBatchSend" + id));
        assertEquals(1, NotificationHelper.getNotificationNum(key));
        HomeActivity opened = tap(home, notification("MessageBatchSend" + id));
        // The tap opens HomeActivity first, which then forwards to the notice screen with the
        // message id.
        NewsNoticeDetailActivity detail = App.next(opened, NewsNoticeDetailActivity.class);
        assertEquals(id, detail.getIntent().getStringExtra("message_id"));
        // Opening the notice resets its count to 0.
        assertEquals(0, NotificationHelper.getNotificationNum(key));
        push("李娜: 改到四点", custom("MessageBatchSend", id));   // the open notice reloads instead
        // The notice is open, so the second push leaves the count at 0 rather than raising it to
        // 1.
        assertEquals(0, NotificationHelper.getNotificationNum(key));
    }

    @Test
    public void kickOutClearsPasswordAndHomeShowsTheWayToLogin() throws Exception {
        HomeActivity home = App.next(App.login("zhangwei", "abc123"), HomeActivity.class);
        // Registers a running task with HomeActivity as its base, the task state under which the
        // kick-out push is handled here.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app, HomeActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        push("您的账号已在其他设备登录", new JSONObject().put("msg_type", "LoggedOutRemind"));
        // The kick-out clears the remember-password flag to "0" and removes the stored password.
        assertEquals("0", UserUtils.getRe_pass());
        assertNull(UserUtils.getPassWord());
        // The next HomeActivity shows the kicked-out dialog with the tip_user_kicked_out message.
        App.next(home, HomeActivity.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.tip_user_kicked_out), shadowOf(dialog).getMessage());
    }

    @Test
    public void h5NotificationOpensThePushPageWithItsJson() throws Exception {
        HomeActivity home = App.next(App.login("zhangwei", "abc123"), HomeActivity.class);
        // An h5 push has no target_id, so its notification key is just "h5".
        JSONObject json = new JSONObject().put("H", "1").put("msg_type", "h5").put("content", "新版指南已发布");
        push("新版指南已发布", json);
        OutLinkWebViewActivity web = App.next(tap(home, notification("h5")), OutLinkWebViewActivity.class);
        final WebView view = web.findViewById(R.id.wb);
        // Polls until the web view has loaded the push page from the local server.
        App.until(() -> "http://127.0.0.1:8765/files/push.html".equals(shadowOf(view).getLastLoadedUrl()));
        // Robolectric does not call onPageFinished on its own, so it is called here to trigger the
        // JSON hand-off.
        shadowOf(view).getWebViewClient().onPageFinished(view, shadowOf(view).getLastLoadedUrl());
        ShadowLooper.idleMainLooper();
        // The page receives the whole push JSON through a javascript:getJson(...) URL.
        assertEquals("javascript:getJson(" + json + ")", shadowOf(view).getLastLoadedUrl());
    }
}
