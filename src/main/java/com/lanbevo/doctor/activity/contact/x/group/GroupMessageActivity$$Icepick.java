/*
 * Saves and restores the activity's discuss_id, isCreater, name, voicetime and mediatime through
 * Icepick's Helper, with keys that carry the class-name prefix. restore returns at once on a null
 * bundle, which is the first creation, so the fields keep their initial values.
 */
package com.lanbevo.doctor.activity.contact.x.group;

import android.os.Bundle;

import icepick.Injector;

public class GroupMessageActivity$$Icepick<T extends GroupMessageActivity> extends Injector.Object<T> {
  private static final Injector.Helper H = new Injector.Helper("com.lanbevo.doctor.activity.contact.x.group.GroupMessageActivity$$Icepick.");
  @Override public void restore(T target, Bundle state) {
    if(state == null) return;
    target.discuss_id = H.getString(state, "discuss_id");
    target.isCreater = H.getString(state, "isCreater");
    target.name = H.getString(state, "name");
    target.voicetime = H.getInt(state, "voicetime");
    target.mediatime = H.getInt(state, "mediatime");
    // Restoring these fields first and then chaining to the superclass mirrors save, which writes
    // superclass state before these keys.
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "discuss_id", target.discuss_id);
    H.putString(state, "isCreater", target.isCreater);
    H.putString(state, "name", target.name);
    H.putInt(state, "voicetime", target.voicetime);
    H.putInt(state, "mediatime", target.mediatime);
  }
}
