/*
 * Keeps the detail screen's content and message_id across recreation by writing both to the state
 * Bundle and reading them back, under keys prefixed by H's string.
 */
package com.lanbevo.doctor.activity.news;

import android.os.Bundle;

import icepick.Injector;

public class NewsSystemDetailActivity$$Icepick<T extends NewsSystemDetailActivity> extends Injector.Object<T> {
    private static final Injector.Helper H = new Injector.Helper("com.lanbevo.doctor.activity.news.NewsSystemDetailActivity$$Icepick.");

    @Override public void restore(T target, Bundle state) {
        // A null Bundle means first creation, so the values from extras stay.
        if (state == null) return;
        target.content = H.getString(state, "content");
        target.message_id = H.getString(state, "message_id");
        super.restore(target, state);
    }

    @Override public void save(T target, Bundle state) {
        super.save(target, state);
        H.putString(state, "content", target.content);
        H.putString(state, "message_id", target.message_id);
    }
}
