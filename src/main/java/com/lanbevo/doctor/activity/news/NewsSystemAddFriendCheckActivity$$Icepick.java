/*
 * Saves and restores the check screen's message_id through a state Bundle, under keys prefixed by
 * the string given to H, so the id survives the activity being recreated.
 */
package com.lanbevo.doctor.activity.news;

import android.os.Bundle;

import icepick.Injector;

public class NewsSystemAddFriendCheckActivity$$Icepick<T extends NewsSystemAddFriendCheckActivity> extends Injector.Object<T> {
    private static final Injector.Helper H = new Injector.Helper("com.lanbevo.doctor.activity.news.NewsSystemAddFriendCheckActivity$$Icepick.");

    @Override public void restore(T target, Bundle state) {
        // A null Bundle means a fresh start, so values already set from extras are kept.
        if (state == null) return;
        target.message_id = H.getString(state, "message_id");
        super.restore(target, state);
    }

    @Override public void save(T target, Bundle state) {
        super.save(target, state);
        H.putString(state, "message_id", target.message_id);
    }
}
