/*
 * Drives the login, password and settings screens by taps against the stub server held by the
 * App.Server rule, then checks both what the user sees (toasts, button state, the next started
 * screen) and what is stored (UserUtils fields, the push registration in CacheManager, the
 * server's session map). Stored state carries from one screen to the next within a test: a later
 * login screen reads the password the earlier login saved. resetPassword is shared by the
 * forgotten-password and changed-password flows, which differ only in how the password screen is
 * reached and where it leads afterwards.
 */
package com.lanbevo.doctor.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;

import com.lanbevo.doctor.App;
import com.lanbevo.doctor.activity.home.HomeActivity;
import com.lanbevo.doctor.utils.UserUtils;
import com.lanrelor.rubik.doctor.R;
import com.tencent.android.tpush.service.cache.CacheManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


/** Log in, forgotten and changed password, log out. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * Gives each test the stub server; its `server` field exposes the sessions and account data
     * the assertions read back.
     */
    @Rule
    public App.Server server = new App.Server();

    /**
     * Works on any screen holding an EditText with that id; it sets the text directly, so text
     * watchers on the field still fire.
     */
    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void loginChecksInputAndShowsServerMessage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Button submit = login.findViewById(R.id.btn_submit);
        type(login, R.id.edtv_user_name, "zhangwei");
        // The submit button stays disabled while the password field is still empty.
        assertFalse(submit.isEnabled());
        type(login, R.id.edtv_user_pass, "abc");
        // A three-letter password is turned down by the screen itself, so the toast is the local
        // validation message, not a server reply.
        App.click(login, R.id.btn_submit);
        assertEquals(login.getString(R.string.valid_pass), ShadowToast.getTextOfLatestToast());
        type(login, R.id.edtv_user_pass, "abc999");
        App.click(login, R.id.btn_submit);
        // Six characters pass the local check, so this wrong password reaches the server, and its
        // error text is shown as the toast.
        App.until(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserUtils.getLogin_status());
    }

    @Test
    public void loginStoresProfileAndOpensHome() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edtv_user_name, "zhangwei");
        type(login, R.id.edtv_user_pass, "abc123");
        // Ticks the remember box, which is why the saved remember flag reads "1" and the password
        // is kept.
        App.click(login, R.id.chk_item_check);
        App.click(login, R.id.btn_submit);
        App.until(login::isFinishing);
        // Login finishes itself and starts home, so the started intent is read from the finished
        // login screen.
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(UserUtils.getLogin_status());
        assertEquals("张伟", UserUtils.getName());
        assertEquals("心内科", UserUtils.getDepartment());
        // The session id stored on the phone must be one the server actually issued.
        assertTrue(server.server.sessions.containsKey(UserUtils.getSession_id()));
        assertEquals("1", UserUtils.getRe_pass());
        assertEquals("abc123", UserUtils.getPassWord());
        // Login also registers the push token the stub hands out.
        assertEquals("xg-token-acct-1", CacheManager.getRegisterInfo(login));

        // logging in again with "remember" unchecked forgets the saved password
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The new login screen is prefilled from the password saved above.
        assertEquals("abc123", ((EditText) login.findViewById(R.id.edtv_user_pass)).getText().toString());
        // The box starts ticked because the password was remembered, so this tap unticks it.
        App.click(login, R.id.chk_item_check);
        App.click(login, R.id.btn_submit);
        App.until(login::isFinishing);
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The login without remembering cleared the saved password, so the field comes up empty.
        assertEquals("", ((EditText) login.findViewById(R.id.edtv_user_pass)).getText().toString());
    }

    /** Fills the password screen as the user does: a code for the phone (D001001), then the new password. */
    private void resetPassword(SettingPassWordActivity screen, String phone, String pass) throws Exception {
        // Kept so the countdown state of the get-code button can be checked after the code
        // request.
        Button code = screen.findViewById(R.id.btn_valid_code);
        // A seven-digit number is too short, so the screen refuses it with a toast and sends no
        // request.
        type(screen, R.id.edtv_user_phone, "1380000");
        App.click(screen, R.id.btn_valid_code);
        assertEquals(screen.getString(R.string.valid_phone), ShadowToast.getTextOfLatestToast());
        type(screen, R.id.edtv_user_phone, phone);
        App.click(screen, R.id.btn_valid_code);
        App.until(() -> screen.getString(R.string.get_code_success).equals(ShadowToast.getTextOfLatestToast()));
        // While the countdown runs the button is disabled and its label shows the seconds left.
        assertFalse(code.isEnabled());
        assertTrue(code.getText().toString().matches("再次获取\\(\\d+\\)秒"));
        // The code is read from the stub's code map for this phone, so the test never has to know
        // it beforehand.
        type(screen, R.id.edtv_user_valid_code, server.server.accounts.codes.get(phone));
        type(screen, R.id.edtv_user_pswd, pass);
        // A confirmation that differs by one trailing character must be rejected before anything
        // is sent.
        type(screen, R.id.edtv_user_pswd2, pass + "x");
        App.click(screen, R.id.btn_submit);
        assertEquals(screen.getString(R.string.tip_different_pass), ShadowToast.getTextOfLatestToast());
        type(screen, R.id.edtv_user_pswd2, pass);
        App.click(screen, R.id.btn_submit);
        // Returns only once the screen finishes, so callers can check the screen it starts next.
        App.until(screen::isFinishing);
    }

    @Test
    public void forgottenPasswordIsResetWithPhoneCode() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Asking for a new password with no user name is refused with a toast.
        App.click(login, R.id.btn_user_get_password);
        assertEquals(login.getString(R.string.valid_name), ShadowToast.getTextOfLatestToast());
        type(login, R.id.edtv_user_name, "zhangwei");
        App.click(login, R.id.btn_user_get_password);
        SettingPassWordActivity screen = App.next(login, SettingPassWordActivity.class);
        resetPassword(screen, "13800000001", "new123");
        // From the forgotten-password flow the password screen returns to login.
        App.next(screen, LoginActivity.class);
        // After a reset the remember flag reads "0".
        assertEquals("0", UserUtils.getRe_pass());
        // The new password works at once: logging in with it reaches home.
        App.next(App.login("zhangwei", "new123"), HomeActivity.class);
    }

    @Test
    public void changedPasswordLogsOut() throws Exception {
        // Logs in first, since changing the password is reached from settings.
        App.login("zhangwei", "abc123");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // This settings row opens the password screen.
        App.click(settings, R.id.rlyt_activity_5);
        SettingPassWordActivity screen = App.next(settings, SettingPassWordActivity.class);
        resetPassword(screen, "13800000001", "new123");
        // Changing the password ends the login.
        assertFalse(UserUtils.getLogin_status());
        // The password screen opens home, which in turn sends the logged-out user to login.
        App.next(App.next(screen, HomeActivity.class), LoginActivity.class);
    }

    @Test
    public void logoutEndsSessionAndPush() throws Exception {
        App.login("zhangwei", "abc123");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // On the settings screen btn_submit is the log-out button.
        App.click(settings, R.id.btn_submit);
        App.until(settings::isFinishing);
        assertFalse(UserUtils.getLogin_status());
        // Logging out ends the session on the server, so the stub holds none.
        assertTrue(server.server.sessions.isEmpty());
        // The push registration stored at login is removed.
        assertNull(CacheManager.getRegisterInfo(settings));
        App.next(App.next(settings, HomeActivity.class), LoginActivity.class);
    }
}
