/*
 * Restores the annotated fields of activities and fragments, either from a saved Bundle through
 * Icepick or from launch extras and arguments through Dart. A screen calls restoreInstanceState
 * early in its creation and saveInstanceState when its state is saved. The Bundle written by
 * saveInstanceState is the one later read back by restoreInstanceState.
 */
package com.lanbevo.doctor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import com.f2prateek.dart.Dart;

import icepick.Icepick;

/**
 * Chooses between restoring saved state and injecting launch extras. Saved state always wins over
 * injection.
 */
public final class StateInjector {

    /**
     * Throws so that not even reflection can create an instance.
     */
    private StateInjector() {
        throw new UnsupportedOperationException("unsupport constructor");
    }

    public static void restoreInstanceState(Activity instance, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            Icepick.restoreInstanceState(instance, savedInstanceState);
        } else {
            // Extras are injected only on first creation. After a restore, fields come only from
            // the bundle.
            Dart.inject(instance);
        }
    }

    @SuppressLint("NewApi")
    public static <T extends Fragment> void restoreInstanceState(T instance, Bundle savedInstanceState) {
        // A framework fragment with neither a saved Bundle nor arguments gets neither step, so its
        // fields keep their initial values.
        if (savedInstanceState != null) {
            Icepick.restoreInstanceState(instance, savedInstanceState);
        } else if (instance.getArguments() != null) {
            Dart.inject(instance);
        }
    }

    public static <T extends android.support.v4.app.Fragment> void restoreInstanceState(T instance, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            Icepick.restoreInstanceState(instance, savedInstanceState);
        } else if (instance.getArguments() != null) {
            // support fragment
        }
    }

    /**
     * Writes the same Icepick fields that the matching restoreInstanceState overload reads back
     * from this Bundle.
     */
    public static void saveInstanceState(Activity instance, Bundle savedInstanceState) {
        Icepick.saveInstanceState(instance, savedInstanceState);
    }

    @SuppressLint("NewApi")
    public static <T extends Fragment> void saveInstanceState(T instance, Bundle savedInstanceState) {
        Icepick.saveInstanceState(instance, savedInstanceState);
    }

    public static <T extends android.support.v4.app.Fragment> void saveInstanceState(T instance, Bundle savedInstanceState) {
        Icepick.saveInstanceState(instance, savedInstanceState);
    }
}
