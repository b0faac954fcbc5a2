package com.pelvofen.widget.fonts;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FontsTest {

    @Test
    public void iconFontLoadsFromAssets() {
        Application app = RuntimeEnvironment.getApplication();
        Fonts fonts = new Fonts(app, "\u2713", "fonts/iconfont.ttf").checked(Color.GREEN, 36).empty(Color.GRAY, 36);
        assertNotNull(fonts.getCurrent());
        assertNull(TypefaceManager.getTypeface(app, "fonts/none.ttf"));
    }
}
