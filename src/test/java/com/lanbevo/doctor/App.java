/*
 * Test support for Robolectric tests of the app. The Server rule first resets the static state
 * that survives between tests in one JVM and starts a stub server from stubs/server. After the
 * test it waits until no thread is inside the app's request or image-loading code, and only then
 * stops the server. until drives the main looper and its clock until a condition holds. next,
 * click and login build on it to follow started activities, tap views and sign in, and screenshot
 * draws a window to a PNG.
 */
package com.lanbevo.doctor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;

import com.lanbevo.doctor.activity.user.LoginActivity;
import com.lanbevo.doctor.base.db.helper.NewsOpenDataBaseHelper;
import com.lanbevo.doctor.utils.SharedPreferenceUtils;
import com.lanbevo.doctor.utils.UserUtils;
import com.lanrelor.rubik.doctor.R;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** Test support: the stub server of stubs/server around each test, and the waits the app's threads need. */
public final class App {

    private App() {
    }

    /** Starts a fresh stub server (seeded state) on the port of res/raw/http_config before each test. */
    public static class Server extends ExternalResource {
        /**
         * Public so that tests can reach the running server.
         */
        public StubServer server;

        @Override
        protected void before() throws Throwable {
            // The reset runs before the server starts, so the test begins as a new process would.
            freshProcess();
            // The folder is resolved against the working directory the tests run in.
            server = new StubServer(8765, new File("stubs/server")).start();
        }

        @Override
        protected void after() {
            // lets the test's requests and image downloads end and runs what they left queued (such
            // as ButterKnife's re-enabling of taps, or a loaded image's layout), which would otherwise
            // reach the next tests
            try {
                until(new Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        // Scans every live thread's stack for frames of the app's request classes
                        // or of the networked image view. Any match means work is still running.
                        // Because the check runs inside until, the main looper keeps running
                        // meanwhile, and those threads can deliver their results.
                        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
                            for (StackTraceElement frame : stack) {
                                if (frame.getClassName().startsWith("com.pelvofen.httpclient.abs")
                                        || frame.getClassName().startsWith("com.lanbevo.doctor.widget.NetworkedCacheableImageView")) {
                                    return false;
                                }
                            }
                        }
                        return true;
                    }
                });
            } catch (Exception e) {
                // after() cannot throw checked exceptions, so they are wrapped. A timeout is an
                // AssertionError, so it is not caught here and fails the test.
                throw new RuntimeException(e);
            }
            // Stopped only after the wait, so late requests still get answers.
            server.stop();
        }
    }

    /**
     * One JVM runs all tests, and the app's static holders keep the first test's Application and
     * state: point them at this test's, logged out, as a new process would have them.
     */
    static void freshProcess() throws Exception {
        AppContext app = AppContext.getAppContext();
        AppConfig.getInstance(app).clean();
        // These static fields are set by name through reflection, so renaming them in their
        // classes breaks these lines at run time, not at compile time.
        ReflectionHelpers.setStaticField(SharedPreferenceUtils.class, "sp", null);
        ReflectionHelpers.setStaticField(UserUtils.class, "userName", null);
        ReflectionHelpers.setStaticField(UserUtils.class, "config", AppConfig.getInstance(app));
        NewsOpenDataBaseHelper.getHelper(null);
        NewsOpenDataBaseHelper.release();
        AppContext.reloadNews = false;
        AppContext.isLogin = false;
        // nothing on the app's bus: the screens of earlier tests are never paused
        ((Map<?, ?>) ReflectionHelpers.getField(BusProvider.getInstance(), "handlersByType")).clear();
    }

    /** Runs the main looper (and its clock) until the condition holds: requests run on worker threads. */
    public static void until(Callable<Boolean> condition) throws Exception {
        // A 30-second deadline measured on the wall clock.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            // idle runs every task that is already due. idleFor then moves the looper clock 10 ms
            // forward so delayed posts come due, and the sleep gives worker threads real time to
            // run.
            looper.idle();
            if (condition.call()) {
                return;
            }
            // Checked after the condition, so a condition that turns true at the last moment still
            // passes.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            looper.idleFor(10, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * The first activity of the given type started since the last call (the app's activities share
     * one queue; others started meanwhile, e.g. by a second 401, are passed over), created and resumed.
     */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent;
        do {
            // getNextStartedActivity removes each intent from the queue, so skipped intents are
            // gone for later calls. It returns null once the queue is empty.
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && !type.getName().equals(intent.getComponent().getClassName()));
        assertTrue("no " + type.getSimpleName() + " started", intent != null);
        // setup takes the activity through create, start and resume, so its views are ready to
        // use.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Taps the view `id`. ButterKnife takes a tap only once the main looper has run since the last
     * one, so the looper runs before and after it.
     */
    public static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through the login screen as the user does, and returns it once it has finished. */
    public static LoginActivity login(String name, String password) throws Exception {
        // setup makes the screen created and visible, so its fields and button can be found.
        final ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        ((EditText) login.findViewById(R.id.edtv_user_name)).setText(name);
        ((EditText) login.findViewById(R.id.edtv_user_pass)).setText(password);
        login.findViewById(R.id.btn_submit).performClick();
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A finishing login screen counts as success; a failed login runs until the
                // timeout.
                return controller.get().isFinishing();
            }
        });
        return login;
    }

    /** Saves what the activity shows as target/screens/NAME.png (with native graphics). */
    public static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // At least 1 by 1, because createBitmap rejects zero sizes and a window that has not been
        // laid out measures 0.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
        // PNG is lossless, so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
