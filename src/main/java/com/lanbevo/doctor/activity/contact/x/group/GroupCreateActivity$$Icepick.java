/*
 * Saves and restores only select_flag under a class-prefixed key. Restore skips a null bundle and
 * runs the parent injector last; save runs it first.
 */
package com.lanbevo.doctor.activity.contact.x.group;

import android.os.Bundle;

import icepick.Injector;

public class GroupCreateActivity$$Icepick<T extends com.lanbevo.doctor.activity.contact.x.group.GroupCreateActivity> extends Injector.Object<T> {
  private static final Injector.Helper H = new Injector.Helper("com.lanbevo.doctor.activity.contact.x.group.GroupCreateActivity$$Icepick.");
  @Override public void restore(T target, Bundle state) {
    if (state == null) {
        return;
    }
    target.select_flag = H.getInt(state, "select_flag");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putInt(state, "select_flag", target.select_flag);
  }

}
