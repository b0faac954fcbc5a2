/*
 * Saves and restores the activity's id and group_name fields through a Bundle. Save writes the
 * superclass state first and then both strings; restore reads both strings before handing the
 * Bundle to the superclass.
 */
package com.lanbevo.doctor.activity.contact.x.group;

import android.os.Bundle;

import icepick.Injector;

// Generated code from Icepick. Do not modify!
public class GroupMemberListActivity$$Icepick<T extends GroupMemberListActivity> extends Injector.Object<T> {
  private static final Injector.Helper H = new Injector.Helper("com.lanbevo.doctor.activity.contact.x.group.GroupMemberListActivity$$Icepick.");

  public void restore(T target, Bundle state) {
    // A null Bundle leaves both fields and any superclass state untouched.
    if (state == null) {
      return;
    }
    target.id = H.getString(state, "id");
    target.group_name = H.getString(state, "group_name");
    super.restore(target, state);
  }

  public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "id", target.id);
    H.putString(state, "group_name", target.group_name);
  }

}
