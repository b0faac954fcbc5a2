package com.lanbevo.doctor;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;

/**
 * The app's one event bus. Subscribers run on the main thread: a post from another thread is
 * handed to the main looper.
 */
public final class BusProvider {

    private static final Bus BUS = new Bus() {
        @Override
        public void post(final Object event) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                super.post(event);
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        BUS.post(event);
                    }
                });
            }
        }
    };

    public static Bus getInstance() {
        return BUS;
    }

    public static void r(Object object) {
        BUS.register(object);
    }

    public static void u(Object object) {
        BUS.unregister(object);
    }

    public static void p(Object event) {
        BUS.post(event);
    }
}
