/*
 * Runs the app's update checks against the server rule; its seed's "update" object sets the
 * versions that the check answers with. UpdateManager keeps its state in statics that survive
 * between Robolectric tests, so they are reset by reflection: html5_update before each test and
 * the updateManager singleton before each home start. home() logs in and waits for the silent
 * check, and about() reaches the manual check through the user tab. started() and run() take the
 * service intents the app issued and run those services, and shows() reads their notifications.
 */
package com.pelvofen.updata.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import com.lanbevo.doctor.App;
import com.lanbevo.doctor.AppConfig;
import com.lanbevo.doctor.activity.home.HomeActivity;
import com.lanbevo.doctor.activity.user.x.about.AboutMainActivity;
import com.lanrelor.rubik.doctor.R;
import com.pelvofen.updata.manager.service.Html5UpdataService;
import com.pelvofen.updata.manager.service.UpdataService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

/** App and H5 resource update jobs against the stub server's update check. */
@RunWith(RobolectricTestRunner.class)
public class UpdateJobsTest {

    /**
     * The server whose seed the tests edit before starting a check.
     */
    @Rule
    public App.Server server = new App.Server();

    /** The update manager's statics as a new process has them (they outlive a Robolectric test). */
    @Before
    public void freshProcess() throws Exception {
        set("html5_update", true);
        // Marks external storage as mounted, the state in which the download and unpack are run
        // here.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private static void set(String name, Object value) throws Exception {
        // Throws NoSuchFieldException if the field is missing, which fails the test at setup.
        Field f = UpdateManager.class.getDeclaredField(name);
        f.setAccessible(true);
        // The target is null because the field is static.
        f.set(null, value);
    }

    private void seed(String key, String value) throws Exception {
        // The seed must already hold an "update" object; the value put here is what the next check
        // reads.
        server.server.seed.getJSONObject("update").put(key, value);
    }

    /** Home as the app opens it after logging in, once its silent check has had its answer. */
    private static HomeActivity home() throws Exception {
        set("updateManager", null);
        final HomeActivity home = App.next(App.login("zhangwei", "abc123"), HomeActivity.class);
        // Waits until the silent check has stored its answer in app_version.
        App.until(() -> UpdateManager.getInstance(home).getApp_version() != null);
        Thread.sleep(200); // the check's thread decides right after it stores the answer
        // With a condition that is already true, this only drains what the check's thread posted
        // to the main looper after the sleep.
        App.until(() -> true);
        return home;
    }

    private static AlertDialog dialog() throws Exception {
        // Waits for the check to post a dialog, then returns the latest one.
        App.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static AboutMainActivity about() throws Exception {
        HomeActivity home = home();
        // Switches to the tab that holds tv_user_about and waits for that view to be inflated
        // before clicking it.
        home.findViewById(R.id.activity_4).performClick();
        App.until(() -> home.findViewById(R.id.tv_user_about) != null);
        home.findViewById(R.id.tv_user_about).performClick();
        AboutMainActivity about = App.next(home, AboutMainActivity.class);
        // Starts the manual check. Its answer arrives later, as a toast when up to date or as a
        // dialog when a newer version exists.
        about.findViewById(R.id.btn_about_check).performClick();
        return about;
    }

    /** The intent by which the app started a service of this type (null if none). */
    private static Intent started(Class<? extends Service> type) throws Exception {
        App.until(() -> true); // dialog buttons act through the main looper
        Intent intent;
        // Takes started services off the queue until one of the wanted type appears. Those skipped
        // are gone for later calls, and null means none of that type was started.
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (intent != null && !type.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    /** Runs the service as Android would. */
    private static <T extends Service> T run(Class<T> type, Intent intent) {
        // Starts the service the way the system does: create, then onStartCommand with flags 0 and
        // start id 1.
        return Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
    }

    /** Whether the service's notification shows that text. */
    private static boolean shows(Service s, int text) {
        NotificationManager nm = (NotificationManager) s.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            // EXTRA_TEXT is compared as a String; a missing text becomes "null" and never matches.
            if (s.getString(text).equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void silentCheckAtHomeStart() throws Exception {
        home();
        // With the default seed the silent check finds nothing newer, so no dialog appears.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        seed("app_version", "1.1");
        // Version 1.1 with force update "F" offers the update as optional.
        seed("app_force_update", "F");
        // A new HomeActivity runs the silent check again, now against the edited seed.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AlertDialog d = dialog();
        assertEquals(home.getString(R.string.app_find_new_title, "1.1"), shadowOf(d).getTitle().toString());
        // Declining from the home dialog finishes the home screen, which the test waits for.
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        App.until(home::isFinishing);
    }

    @Test
    public void checkFromAbout() throws Exception {
        AboutMainActivity about = about();
        // The installed version is 1.0, so the first manual check only toasts that the app is
        // current.
        String current = about.getString(R.string.app_current_is_new, "1.0");
        App.until(() -> current.equals(ShadowToast.getTextOfLatestToast()));
        seed("app_version", "1.1");
        App.until(() -> true); // the click debouncer re-arms on the main looper
        about.findViewById(R.id.btn_about_check).performClick();
        // The second click finds 1.1 and shows the dialog.
        assertEquals("当前版本", shadowOf(dialog()).getMessage().toString());
    }

    @Test
    public void acceptedUpdateDownloadsAndOffersInstall() throws Exception {
        seed("app_version", "1.1");
        about();
        // Accepting the dialog starts UpdataService with the download intent.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent intent = started(UpdataService.class);
        final UpdataService service = run(UpdataService.class, intent);
        // Waits until the service has finished downloading and started the install screen.
        App.until(() -> shadowOf(service).peekNextStartedActivity() != null);
        Intent install = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The APK is saved under ZIP_DIR and must match the served file byte for byte.
        assertTrue(install.getData().getPath().startsWith(AppConfig.ZIP_DIR));
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/doctor-1.0.apk").toPath()),
                Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        assertTrue(shows(service, R.string.app_download_complete));

        // The same intent with a url extra pointing at a file that does not exist ends in the
        // download-error notification.
        final UpdataService failed = run(UpdataService.class, intent.putExtra("url", "http://127.0.0.1:8765/files/none"));
        App.until(() -> shows(failed, R.string.app_download_error));
    }

    @Test
    public void newerH5PackageIsUnpackedWhereWebPagesAreServed() throws Exception {
        // A zip_version newer than the installed H5 resources makes the silent check start
        // Html5UpdataService.
        seed("zip_version", "1.0.1");
        home();
        run(Html5UpdataService.class, started(Html5UpdataService.class));
        File page = new File(AppConfig.H5_DIR, "files/readme.txt");
        // Unpacking is complete once both a served file and UPDATE_BIN exist.
        App.until(() -> page.isFile() && new File(AppConfig.UPDATE_BIN).isFile());
        // UPDATE_BIN records, as JSON, the zip_version that was unpacked.
        assertEquals("1.0.1", new JSONObject(new String(Files.readAllBytes(new File(AppConfig.UPDATE_BIN).toPath()),
                "UTF-8")).getString("zip_version"));
        home();
        // Once 1.0.1 is recorded, a second home start finds nothing newer and starts no H5
        // service.
        assertNull(started(Html5UpdataService.class));
    }
}
