package com.lanbevo.doctor;

import android.app.Activity;
import android.view.View;

import butterknife.ButterKnife;

/**
 * View binding through ButterKnife (the generated $$ViewBinder classes).
 */
public final class BK {

    public static void inject(Activity target) {
        ButterKnife.bind(target);
    }

    public static void inject(Object target, View source) {
        ButterKnife.bind(target, source);
    }

    public static void inject(Object target, Activity source) {
        ButterKnife.bind(target, source);
    }

    public static <T extends View> T findById(View view, int id) {
        return ButterKnife.findById(view, id);
    }
}
