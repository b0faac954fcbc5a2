/*
 * Saves and restores the activity's id and select_flag in a Bundle, under keys prefixed with this
 * class's name. On save the parent injector runs first; on restore it runs last.
 */
package com.lanbevo.doctor.activity.contact.x.group;

import android.os.Bundle;

import icepick.Injector;

public class GroupAddMemberActivity$$Icepick<T extends com.lanbevo.doctor.activity.contact.x.group.GroupAddMemberActivity> extends Injector.Object<T> {
  private static final Injector.Helper H = new Injector.Helper("com.lanbevo.doctor.activity.contact.x.group.GroupAddMemberActivity$$Icepick.");
  @Override public void restore(T target, Bundle state) {
    // A null bundle means there is nothing to restore, so both fields keep their initial values.
    if (state == null) {
        return;
    }
    target.id = H.getString(state, "id");
    target.select_flag = H.getInt(state, "select_flag");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "id", target.id);
    H.putInt(state, "select_flag", target.select_flag);
  }

}
