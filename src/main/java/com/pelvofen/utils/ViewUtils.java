/*
 * Null-tolerant helpers for showing and hiding views, and for closing the soft keyboard of an
 * Activity.
 */
package com.pelvofen.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * true: GONE, false: VISIBLE. A null view is ignored.
     */
    public static void setGone(View view, boolean gone) {
        if (view != null) {
            view.setVisibility(gone ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * true: INVISIBLE, false: VISIBLE. A null view is ignored.
     */
    public static void setInvisible(View view, boolean invisible) {
        if (view != null) {
            view.setVisibility(invisible ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * 隐藏软键盘
     */
    public static void hideInputPanel(Activity activity) {
        if (activity == null) {
            return;
        }
        // The focused view's window token is preferred. With nothing focused, the decor view
        // stands in, since it belongs to the same window.
        View focus = activity.getCurrentFocus();
        View view = focus != null ? focus : activity.getWindow().getDecorView();
        // The input method service is looked up from the Activity on every call and is not kept.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 hide the keyboard even if the user opened it explicitly.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
