/*
 * Starts the app the way Android does, under Robolectric with native graphics. The welcome
 * activity is built through setup and captured. The main looper is then advanced, so the welcome
 * screen's timed hand-off starts the login activity, which App.next builds from the started intent
 * and captures in turn.
 */
package com.lanbevo.doctor;

import static org.junit.Assert.assertNotNull;

import com.lanbevo.doctor.activity.home.HomeWelcomeActivity;
import com.lanbevo.doctor.activity.user.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start as Android runs it: the Application, then the launcher, which fades in and then
 * opens the login screen (nobody is logged in). Also README's start command: it saves a picture of
 * each screen it shows under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    /**
     * As a JUnit rule it wraps each test, so every run starts against its own stub server.
     */
    @Rule
    public App.Server server = new App.Server();

    @Test
    public void launcherFadesInThenOpensLogin() throws Exception {
        HomeWelcomeActivity welcome = Robolectric.buildActivity(HomeWelcomeActivity.class).setup().get();
        App.screenshot(welcome, "1-welcome");
        // Moves the main looper's clock forward 2100 ms so the fade and the delayed start of login
        // both run. Without this, no activity would have been started yet and App.next would find
        // nothing.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2100, java.util.concurrent.TimeUnit.MILLISECONDS);
        LoginActivity login = App.next(welcome, LoginActivity.class);
        assertNotNull(login);
        App.screenshot(login, "2-login");
    }
}
