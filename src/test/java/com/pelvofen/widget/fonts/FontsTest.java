/*
 * Checks the icon-font widgets, run with a plain Application. Fonts builds its drawable from a
 * glyph and an asset font. TypefaceManager returns null for an asset that does not exist. A
 * FontCheckbox built from layout attributes paints its glyph in the checked or unchecked colour at
 * the size given.
 */
package com.pelvofen.widget.fonts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.Color;
import android.graphics.Paint;

import com.lanrelor.rubik.doctor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FontsTest {

    @Test
    public void iconFontLoadsFromAssets() {
        Application app = RuntimeEnvironment.getApplication();
        // checked and empty each set the colour and size for one state. A non-null current
        // drawable shows the asset font loaded.
        Fonts fonts = new Fonts(app, "\u2713", "fonts/iconfont.ttf").checked(Color.GREEN, 36).empty(Color.GRAY, 36);
        assertNotNull(fonts.getCurrent());
        assertNull(TypefaceManager.getTypeface(app, "fonts/none.ttf"));
    }

    @Test
    public void fontCheckboxOfALayoutShowsItsIconCheckedAndUnchecked() {
        // Attributes given as a layout would give them; "24px" becomes a text size of 24.
        FontCheckbox box = new FontCheckbox(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.font, "fonts/iconfont.ttf").addAttribute(R.attr.size, "24px")
                .addAttribute(R.attr.checked, "#ff00aa00").addAttribute(R.attr.uncheck, "#ff888888").build());
        box.setChecked(true);
        assertEquals(0xff00aa00, iconPaint(box).getColor());
        assertEquals(24f, iconPaint(box).getTextSize(), 0);
        box.setChecked(false);
        assertEquals(0xff888888, iconPaint(box).getColor());
    }

    private static Paint iconPaint(FontCheckbox box) {
        // Reads the private mPaint field of the current state's drawable through reflection.
        return ReflectionHelpers.getField(box.getButtonDrawable().getCurrent(), "mPaint");
    }
}
