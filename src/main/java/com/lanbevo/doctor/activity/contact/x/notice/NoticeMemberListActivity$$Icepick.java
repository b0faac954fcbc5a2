/*
 * Writes four NoticeMemberListActivity fields into a Bundle and reads them back. save and restore
 * must use the same keys and types, or a restored field comes back empty or at its default.
 */
package com.lanbevo.doctor.activity.contact.x.notice;

import android.os.Bundle;

import icepick.Injector;

public class NoticeMemberListActivity$$Icepick<T extends NoticeMemberListActivity> extends Injector.Object<T> {
  private static final Injector.Helper H = new Injector.Helper("com.lanbevo.doctor.activity.contact.x.notice.NoticeMemberListActivity$$Icepick.");

  @Override public void restore(T target, Bundle state) {
    // A null bundle, as on a first launch, returns at once and leaves every field unchanged.
    if (state == null) return;
    target.group_name = H.getString(state, "group_name");
    target.group_id = H.getString(state, "group_id");
    target.update_name = H.getString(state, "update_name");
    target.update_count = H.getInt(state, "update_count");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    // The superclass entries are written before this class's four fields.
    super.save(target, state);
    H.putString(state, "group_name", target.group_name);
    H.putString(state, "group_id", target.group_id);
    H.putString(state, "update_name", target.update_name);
    H.putInt(state, "update_count", target.update_count);
  }
}
