/*
 * Exercises the me tab of the home screen and the screens it opens (settings, notification
 * switches, specialty, position, about, feedback, terms), each reached by taps as a user would,
 * against the stub server. Most tests start from meTab, which logs in and waits for the tab's
 * fragment, then check a change twice: in the local profile through UserUtils, and in the server's
 * record through user(), which proves the request was sent and accepted. The home controller is
 * kept in a field so a test can pause and resume home to see it reload the profile. Native
 * graphics mode lets real bitmaps be written, decoded and measured in the photo test.
 */
package com.lanbevo.doctor.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.android.camera.CropImageActivity;
import com.lanbevo.doctor.App;
import com.lanbevo.doctor.activity.home.HomeActivity;
import com.lanbevo.doctor.activity.user.x.about.AboutMainActivity;
import com.lanbevo.doctor.activity.user.x.about.FeedBackActivity;
import com.lanbevo.doctor.activity.user.x.about.LawActivity;
import com.lanbevo.doctor.activity.user.x.drug.DrugCategoryList;
import com.lanbevo.doctor.activity.user.x.tools.ToolMainActivity;
import com.lanbevo.doctor.base.OutLinkWebViewActivity;
import com.lanbevo.doctor.utils.UserUtils;
import com.lanrelor.rubik.doctor.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The "me" tab and its settings, about, feedback and terms screens, against the stub server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserJobsTest {

    @Rule
    public App.Server server = new App.Server();

    /**
     * Set by meTab and used by appliedPositionReplacesTheGrade to pause and resume the same home
     * screen.
     */
    private ActivityController<HomeActivity> home;

    /** Lets ButterKnife take taps again (its debounce is reset by a main looper task) for the next test. */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in and opens the me tab as the user does; returns the home screen. */
    private HomeActivity meTab(String name) throws Exception {
        // Builds home from the intent that login started, so home gets whatever extras login
        // passed on.
        home = Robolectric.buildActivity(HomeActivity.class,
                shadowOf(App.login(name, "abc123")).getNextStartedActivity()).setup();
        final HomeActivity h = home.get();
        App.click(h, R.id.activity_4);
        // The tab's content is a fragment added by tag, and its views exist only once it is
        // attached.
        App.until(() -> h.getSupportFragmentManager().findFragmentByTag("UserFragment") != null);
        return h;
    }

    /** Opens the screen that a tap on the view `id` of `from` starts. */
    private static <T extends Activity> T open(Activity from, int id, Class<T> type) {
        // Waits on nothing itself; App.next reads the screen started by this tap from `from`.
        App.click(from, id);
        return App.next(from, type);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The server-side record of the account, looked up by its login name; tests compare fields of
     * it to prove a change reached the server.
     */
    private JSONObject user(String name) {
        return server.server.doctor("login_name", name);
    }

    @Test
    public void meTabShowsTheUserAndOpensItsScreens() throws Exception {
        // The first stub account is a verified doctor whose photo can be changed.
        HomeActivity h = meTab("zhangwei");
        assertEquals("张伟", text(h, R.id.tv_real_name));
        assertEquals("心内科", text(h, R.id.tv_department));
        assertEquals("zhangwei", text(h, R.id.tv_login_name));
        assertEquals("主治医师", text(h, R.id.tv_position));
        open(h, R.id.tv_user_about, AboutMainActivity.class);
        open(h, R.id.tv_user_drug, DrugCategoryList.class);
        open(h, R.id.tv_user_tool, ToolMainActivity.class);
        open(h, R.id.ibtn_user_setting, SettingActivity.class);
    }

    @Test
    public void cameraPhotoIsCroppedUploadedAndShown() throws Exception {
        final HomeActivity h = meTab("zhangwei");
        App.click(h, R.id.doctor_photo);
        // The photo tap shows a dialog; its take_pic entry starts the camera.
        ShadowDialog.getLatestDialog().findViewById(R.id.take_pic).performClick();
        IntentForResult camera = shadowOf(h).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // the camera writes its shot (60x40) where it is told to: /sdcard/temp.jpg, here a path of this machine
        File shot = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The parent directory of the output path need not exist on the test machine.
        shot.getParentFile().mkdirs();
        Bitmap image = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        // The stream closes before the result is delivered, so the screen reads a complete JPEG.
        try (FileOutputStream out = new FileOutputStream(shot)) {
            image.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        try {
            // The camera returns no data intent because it wrote the shot to the output path.
            shadowOf(h).receiveResult(camera.intent, Activity.RESULT_OK, null);
            IntentForResult crop = shadowOf(h).getNextStartedActivityForResult();
            // Runs the cropper for real on the crop intent the home screen sent.
            CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
            App.click(cropper, R.id.btn_done);
            // Hands the cropper's own result code and intent back to home, as Android would.
            shadowOf(h).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
            // Waits until the server holds a non-empty photo and the local profile matches it, so
            // the upload went through.
            App.until(() -> !user("zhangwei").optString("photo").isEmpty()
                    && user("zhangwei").optString("photo").equals(UserUtils.getPhoto()));
            final ImageView photo = h.findViewById(R.id.doctor_photo);
            // The 60-by-40 shot is cropped to a square 40 pixels wide, so a width of 40 shows the
            // cropped image is displayed, not the raw shot.
            App.until(() -> photo.getDrawable() != null && photo.getDrawable().getIntrinsicWidth() == 40);
        } finally {
            // The shot sits at a real path on this machine, so it is removed even when the test
            // fails.
            shot.delete();
        }
    }

    @Test
    public void photoUnderReviewCannotBeChanged() throws Exception {
        // The second stub account has a photo under review.
        HomeActivity h = meTab("lina");
        App.click(h, R.id.doctor_photo);
        assertEquals(h.getString(R.string.user_info_photo_msg_1), ShadowToast.getTextOfLatestToast());
        // No dialog offering the camera may appear while the photo is under review.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.findViewById(R.id.take_pic) != null));
    }

    @Test
    public void onlineConsultationIsSwitchedOnTheServer() throws Exception {
        SettingActivity s = open(meTab("zhangwei"), R.id.ibtn_user_setting, SettingActivity.class);
        final ToggleButton online = s.findViewById(R.id.tbtn_activity_1);
        App.click(s, R.id.tbtn_activity_1);
        // The switch turns on only after the server answers, so the test waits for it.
        App.until(() -> online.isChecked());
        assertEquals("1", UserUtils.getQuestion_online());
        assertEquals("1", user("zhangwei").optString("question_online"));
    }

    @Test
    public void onlineConsultationNeedsAVerifiedUser() throws Exception {
        // The second stub account is not verified, which blocks online consultation.
        SettingActivity s = open(meTab("lina"), R.id.ibtn_user_setting, SettingActivity.class);
        ToggleButton online = s.findViewById(R.id.tbtn_activity_1);
        App.click(s, R.id.tbtn_activity_1);
        assertEquals(s.getString(R.string.user_info_setting_active_1_tip_1), ShadowToast.getTextOfLatestToast());
        // Changes only the local status; the next tap is still refused, now with the second tip.
        UserUtils.setStatus("3");
        App.click(s, R.id.tbtn_activity_1);
        assertEquals(s.getString(R.string.user_info_setting_active_1_tip_2), ShadowToast.getTextOfLatestToast());
        assertFalse(online.isChecked());
        // Neither refusal reached the server: its flag is still "0".
        assertEquals("0", user("lina").optString("question_online"));
    }

    @Test
    public void notificationSwitchesAreStored() throws Exception {
        SettingActivity s = open(meTab("zhangwei"), R.id.ibtn_user_setting, SettingActivity.class);
        SettingNewsTipActivity tips = open(s, R.id.rlyt_activity_2, SettingNewsTipActivity.class);
        // This switch turns do-not-disturb on, stored locally and on the server.
        App.click(tips, R.id.tbtn_activite_4);
        App.until(() -> UserUtils.getIs_disturb());
        assertTrue(((ToggleButton) tips.findViewById(R.id.tbtn_activite_4)).isChecked());
        assertEquals("1", user("zhangwei").optString("is_disturb"));
        App.click(tips, R.id.tbtn_activite_1);
        // Turning push off clears the local flag and hides the row that depends on push.
        App.until(() -> !UserUtils.getIs_push());
        assertEquals("0", user("zhangwei").optString("is_push"));
        assertEquals(View.GONE, tips.findViewById(R.id.rlyt_activite_3).getVisibility());
    }

    @Test
    public void specialtyIsSaved() throws Exception {
        SettingActivity s = open(meTab("zhangwei"), R.id.ibtn_user_setting, SettingActivity.class);
        final SettingGoodatActivity goodat = open(s, R.id.rlyt_activity_3, SettingGoodatActivity.class);
        // The field starts with the specialty already on the profile.
        assertEquals("高血压、冠心病", text(goodat, R.id.edtv_goodat));
        ((EditText) goodat.findViewById(R.id.edtv_goodat)).setText("心律失常");
        App.click(goodat, R.id.btn_submit);
        App.until(() -> goodat.isFinishing());
        assertEquals("心律失常", UserUtils.getSkill());
        assertEquals("心律失常", user("zhangwei").optString("skill"));
    }

    @Test
    public void appliedPositionReplacesTheGrade() throws Exception {
        HomeActivity h = meTab("zhangwei");
        SettingActivity s = open(h, R.id.ibtn_user_setting, SettingActivity.class);
        final SettingPositionActivity p = open(s, R.id.rlyt_activity_4, SettingPositionActivity.class);
        final GridView grid = p.findViewById(R.id.gv_poisition);
        App.until(() -> grid.getAdapter() != null);
        // The list arrives from the server, so the test waits for the adapter first.
        assertEquals(3, grid.getAdapter().getCount()); // 4 positions less the user's own
        // Picks the second position shown; the confirm dialog appears only after the main looper
        // runs.
        grid.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_edit_submit).performClick();
        App.until(() -> p.isFinishing());
        // The server stores the chosen position as grade id 3.
        assertEquals(3, user("zhangwei").optLong("grade_price_id"));
        // Pausing and resuming makes home reread the profile, so the new position shows on the
        // tab.
        home.pause().resume();
        assertEquals("副主任医师", text(h, R.id.tv_position));
    }

    @Test
    public void aboutShowsVersionDialsHotlineAndChecksForUpdate() throws Exception {
        AboutMainActivity about = open(meTab("zhangwei"), R.id.tv_user_about, AboutMainActivity.class);
        // The version label ends with the app version, 1.0.
        assertTrue(text(about, R.id.tv_version_name).endsWith("V1.0"));
        App.click(about, R.id.tv_about_user);
        // The hotline row opens the dialer with the number rather than calling it.
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
        App.click(about, R.id.btn_about_check);
        // The update check reports that 1.0 is current; the message is built from the same string
        // resource.
        final String current = about.getString(R.string.app_current_is_new, "1.0");
        App.until(() -> current.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void feedbackNeedsPhoneOrEmailAndIsSent() throws Exception {
        AboutMainActivity about = open(meTab("zhangwei"), R.id.tv_user_about, AboutMainActivity.class);
        // On the about screen btn_about_back is the feedback entry.
        final FeedBackActivity f = open(about, R.id.btn_about_back, FeedBackActivity.class);
        ((EditText) f.findViewById(R.id.edtv_user_question)).setText("消息收不到");
        ((EditText) f.findViewById(R.id.edtv_user_name)).setText("zhangwei");
        // A login name is neither a phone number nor an email address, so sending is refused.
        App.click(f, R.id.btn_submit);
        assertEquals(f.getString(R.string.warning_illegal_phone_or_email), ShadowToast.getTextOfLatestToast());
        ((EditText) f.findViewById(R.id.edtv_user_name)).setText("zhangwei@example.com");
        App.click(f, R.id.btn_submit);
        App.until(() -> f.isFinishing());
        // The first feedback the stub received is the one sent here.
        JSONObject sent = server.server.accounts.feedback.get(0);
        assertEquals("zhangwei@example.com", sent.optString("contact_way"));
        // The screen appends a bracketed suffix with the client platform and version 1.0 to the
        // problem; the actual text is the failure message.
        assertTrue(sent.optString("problem"), sent.optString("problem").matches("消息收不到（来自.+ Android客户端 1\\.0）"));
    }

    @Test
    public void termsOpenInTheWebScreen() throws Exception {
        AboutMainActivity about = open(meTab("zhangwei"), R.id.tv_user_about, AboutMainActivity.class);
        // The terms screen finishes itself and hands over to the web screen.
        final LawActivity law = open(about, R.id.btn_about_law, LawActivity.class);
        App.until(() -> law.isFinishing());
        OutLinkWebViewActivity web = App.next(law, OutLinkWebViewActivity.class);
        assertEquals("服务条款", text(web, R.id.tv_header_title));
        // The web view loads the terms page from the stub server's files.
        assertEquals("http://127.0.0.1:8765/files/terms.html",
                shadowOf((WebView) web.findViewById(R.id.wb)).getLastLoadedUrl());
    }
}
