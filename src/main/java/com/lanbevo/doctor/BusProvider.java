/*
 * Holds one Otto Bus for the whole process. Every register, unregister and post call goes through
 * this same static instance, so a subscriber registered anywhere sees every event posted through
 * this class.
 */
package com.lanbevo.doctor;

import com.squareup.otto.Bus;

/**
 * The app's one event bus; the app posts on the main thread.
 */
public final class BusProvider {

    private static final Bus BUS = new Bus();

    public static Bus getInstance() {
        return BUS;
    }

    public static void register(Object object) {
        BUS.register(object);
    }

    public static void unregister(Object object) {
        BUS.unregister(object);
    }

    public static void post(Object event) {
        BUS.post(event);
    }
}
