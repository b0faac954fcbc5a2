package com.lanbevo.doctor;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.lanrelor.rubik.doctor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The packaged resources carry the ids that the committed R holds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    @Test
    public void committedIdsReachThePackagedResources() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.lanrelor.rubik.doctor", app.getPackageName());
        assertEquals(R.string.app_name, app.getResources().getIdentifier("app_name", "string", app.getPackageName()));
    }
}
