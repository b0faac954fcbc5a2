/*
 * Copies the chat activity's five saved fields into a Bundle and back, under keys built by H from
 * the prefix string plus each field name. restore does nothing on a null bundle, reads the fields
 * and then calls super.restore; save calls super.save first and then writes the same five keys.
 */
package com.lanbevo.doctor.activity.news;

import android.os.Bundle;

import icepick.Injector;

@SuppressWarnings("unchecked")
public class NewsInstantMessagingTalkActivity$$Icepick<T extends NewsInstantMessagingTalkActivity>
        extends Injector.Object<T> {
    private static final Injector.Helper H = new Injector.Helper(
            "com.lanbevo.doctor.activity.news.NewsInstantMessagingTalkActivity$$Icepick.");

    @Override
    public void restore(T target, Bundle state) {
        if (state == null) {
            return;
        }
        target.target = H.getString(state, "target");
        target.discuss_id = H.getString(state, "discuss_id");
        target.name = H.getString(state, "name");
        target.voicetime = H.getInt(state, "voicetime");
        target.mediatime = H.getInt(state, "mediatime");
        super.restore(target, state);
    }

    @Override
    public void save(T target, Bundle state) {
        super.save(target, state);
        H.putString(state, "target", target.target);
        H.putString(state, "discuss_id", target.discuss_id);
        H.putString(state, "name", target.name);
        H.putInt(state, "voicetime", target.voicetime);
        H.putInt(state, "mediatime", target.mediatime);
    }
}
