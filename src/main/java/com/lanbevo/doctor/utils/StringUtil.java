/*
 * Reads trimmed text from views, parses numbers leniently with zero as the fallback, and formats
 * doubles with a fixed number of decimals.
 */
package com.lanbevo.doctor.utils;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * Text and number helpers for input fields and results.
 */
public class StringUtil {

    /**
     * The trimmed text, or null when it is empty.
     */
    public static String getString(TextView view) {
        String text = view.getText().toString().trim();
        return text.length() == 0 ? null : text;
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * null or text that is no number gives 0.
     */
    public static double toD(String text) {
        try {
            return Double.parseDouble(text);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Works like toD for longs: null, "", "1.5" and out-of-range text all give 0.
     */
    public static long tL(String text) {
        try {
            return Long.parseLong(text);
        } catch (Exception e) {
            return 0;
        }
    }

    /** Two decimals. */
    public static String formatD(double d) {
        // String.format uses the default locale, so the decimal separator can be a comma; for
        // example, 3.14159 gives "3,14" in a German locale.
        return String.format("%.2f", d);
    }

    /** Three decimals. */
    public static String formatD3(double d) {
        return String.format("%.3f", d);
    }
}
