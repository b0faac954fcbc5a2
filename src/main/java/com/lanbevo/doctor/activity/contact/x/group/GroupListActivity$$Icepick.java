/*
 * Saves and restores item_position under a class-prefixed key. Restore skips a null bundle and
 * runs the parent injector last; save runs it first.
 */
package com.lanbevo.doctor.activity.contact.x.group;

import android.os.Bundle;

import icepick.Injector;

public class GroupListActivity$$Icepick<T extends com.lanbevo.doctor.activity.contact.x.group.GroupListActivity> extends Injector.Object<T> {
  private static final Injector.Helper H = new Injector.Helper("com.lanbevo.doctor.activity.contact.x.group.GroupListActivity$$Icepick.");
  @Override public void restore(T target, Bundle state) {
    if (state == null) {
        return;
    }
    target.item_position = H.getInt(state, "item_position");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putInt(state, "item_position", target.item_position);
  }

}
