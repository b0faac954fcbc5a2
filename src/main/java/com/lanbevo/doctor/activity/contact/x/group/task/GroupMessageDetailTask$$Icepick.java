/*
 * Saves the target_id of a GroupMessageDetailTask into a Bundle and reads it back, so the
 * discussion id survives state restoration.
 */
package com.lanbevo.doctor.activity.contact.x.group.task;

import android.os.Bundle;

import icepick.Injector;

public class GroupMessageDetailTask$$Icepick<T extends com.lanbevo.doctor.activity.contact.x.group.task.GroupMessageDetailTask> extends Injector.Object<T> {
  private static final Injector.Helper H = new Injector.Helper("com.lanbevo.doctor.activity.contact.x.group.task.GroupMessageDetailTask$$Icepick.");
  @Override public void restore(T target, Bundle state) {
    // A null bundle returns before super.restore, leaving target_id as it was.
    if (state == null) {
      return;
    }
    target.target_id = H.getString(state, "target_id");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "target_id", target.target_id);
  }
}
