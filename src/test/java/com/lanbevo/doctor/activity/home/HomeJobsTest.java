/*
 * Covers what happens around a logged-in session: the launcher with its one-time guide, the home
 * tab host, loss of the session, a forced logout and pointing the app at another server. Each test
 * logs in through App.login against the stub server rule and builds the activity under test with
 * Robolectric. Where a screen acts on a timer, the test advances main-looper time explicitly, and
 * it follows started intents with App.next. Stored settings in UserUtils and the push registration
 * are shared state that tests set or clear before acting.
 */
package com.lanbevo.doctor.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.lanbevo.doctor.App;
import com.lanbevo.doctor.activity.user.LoginActivity;
import com.lanbevo.doctor.activity.user.SettingActivity;
import com.lanbevo.doctor.utils.UserUtils;
import com.lanbevo.doctor.utils.XinGeUtils;
import com.lanrelor.rubik.doctor.R;
import com.tencent.android.tpush.service.cache.CacheManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** Launcher when logged in, home tabs, session expiry, kick-out, server address. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Rule
    public App.Server server = new App.Server();

    @Test
    public void launcherShowsTheGuideOnceThenOpensHomeAndRegistersPushWhenLoggedIn() throws Exception {
        App.login("zhangwei", "abc123");
        // Clearing push registration first means the token read after the welcome delay must come
        // from this launch.
        XinGeUtils.unRegisterPush(null);
        HomeWelcomeActivity welcome = Robolectric.buildActivity(HomeWelcomeActivity.class).setup().get();
        // Advancing 2100 ms of looper time lets the welcome screen's delayed work run before the
        // token and the started activity are checked.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        // The stored registration must equal the token the stub hands out for account 1.
        assertEquals("xg-token-acct-1", CacheManager.getRegisterInfo(welcome));
        HomeGuideActivity guide = App.next(welcome, HomeGuideActivity.class);
        ViewPager pages = guide.findViewById(R.id.vipg);
        assertEquals(4, pages.getAdapter().getCount());
        View go = null;
        // Pages 1 to 3 are visited one at a time, each followed by a second of looper time so the
        // pager's scroll settles.
        for (int page = 1; page < 4; page++) {
            pages.setCurrentItem(page);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        // The pager holds several pages as children at once, so the go button is found as the one
        // that is visible rather than by child index; if none is visible, go stays null and the
        // click throws.
        for (int i = 0; i < pages.getChildCount(); i++) {
            View button = pages.getChildAt(i).findViewById(R.id.ibtn_go_to);
            go = button.getVisibility() == View.VISIBLE ? button : go;
        }
        assertEquals(3, pages.getCurrentItem());
        go.performClick();
        App.next(guide, HomeActivity.class);
        // A second launch goes straight to home with no guide, so the guide is shown only once.
        welcome = Robolectric.buildActivity(HomeWelcomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        App.next(welcome, HomeActivity.class);
    }

    @Test
    public void bottomButtonsSwitchTabsAndTheTabSurvivesRecreation() throws Exception {
        App.login("zhangwei", "abc123");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // Buttons and fragment tags share indices: button i must bring up the fragment tagged
        // tabs[i].
        int[] buttons = {R.id.activity_1, R.id.activity_2, R.id.activity_3, R.id.activity_4};
        String[] tabs = {"NewsFragment", "ContactFragment", "WorkingFragment", "UserFragment"};
        // The order 1, 2, 3, 0, 3 visits every tab, comes back to the first, and ends on tab 3,
        // which the recreation check then expects to see restored.
        for (int i : new int[] {1, 2, 3, 0, 3}) {
            App.click(controller.get(), buttons[i]);
            ShadowLooper.idleMainLooper();
            assertEquals(i, ((FragmentTabHost) controller.get().findViewById(android.R.id.tabhost)).getCurrentTab());
            assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag(tabs[i]));
            for (int b = 0; b < 4; b++) {
                // Only the button of the current tab is disabled; the other three stay enabled.
                assertEquals(b != i, controller.get().findViewById(buttons[b]).isEnabled());
            }
        }
        // recreate saves and restores the instance state, so tab 3 and its disabled button must
        // survive it.
        HomeActivity home = controller.recreate().get();
        assertEquals(3, ((FragmentTabHost) home.findViewById(android.R.id.tabhost)).getCurrentTab());
        assertFalse(home.findViewById(R.id.activity_4).isEnabled());
        assertTrue(home.findViewById(R.id.activity_1).isEnabled());
    }

    @Test
    public void expiredSessionLeadsToLogin() throws Exception {
        // The activity started by the login is consumed so that the later peek sees only what the
        // settings click starts.
        shadowOf(App.login("zhangwei", "abc123")).getNextStartedActivity();
        // A remembered password is stored first so the test can see both the flag and the password
        // cleared.
        UserUtils.setRe_pass("1");
        UserUtils.setPassWord("abc123");
        // With no sessions on the stub, the next request fails as an expired session would.
        server.server.sessions.clear();
        final SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        App.click(settings, R.id.tbtn_activity_1);
        App.until(() -> shadowOf(settings).peekNextStartedActivity() != null);
        assertEquals("0", UserUtils.getRe_pass());
        assertNull(UserUtils.getPassWord());
        // Expiry first goes to home, which then opens login and finishes itself.
        HomeActivity home = App.next(settings, HomeActivity.class);
        App.next(home, LoginActivity.class);
        assertTrue(home.isFinishing());
    }

    @Test
    public void kickedOutUserMustGoToLogin() throws Exception {
        // Home started with the extra type 10 must show a dialog that cannot be cancelled.
        Intent intent = new Intent(App.login("zhangwei", "abc123"), HomeActivity.class).putExtra("type", 10);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(home.isFinishing());
        App.next(home, LoginActivity.class);
    }

    @Test
    public void serverAddressTakesTheNextRequest() throws Exception {
        // Binding port 0 yields a free port number, which is released so the second stub server
        // can bind it.
        ServerSocket free = new ServerSocket(0);
        int port = free.getLocalPort();
        free.close();
        StubServer other = new StubServer(port, new File("stubs/server")).start();
        try {
            ServerSettingActivity setting = Robolectric.buildActivity(ServerSettingActivity.class).setup().get();
            ((EditText) setting.findViewById(R.id.et_url)).setText("http://127.0.0.1:" + port + "/api");
            App.click(setting, R.id.btn_submit);
            App.next(setting, LoginActivity.class);
            App.login("zhangwei", "abc123");
            // The login after saving the address reaches only the second server: it holds one
            // session and the rule's server holds none.
            assertEquals(1, other.sessions.size());
            assertTrue(server.server.sessions.isEmpty());
        } finally {
            // Stopping in finally releases the second server's port even when an assertion fails.
            other.stop();
        }
    }
}
