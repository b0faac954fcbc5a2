/*
 * Saves and restores NoticeListDeleteMemberActivity's group_id and select_flag in a Bundle, so a
 * recreated screen reloads the same group's members and keeps the state of the select-all toggle.
 */
package com.lanbevo.doctor.activity.contact.x.notice;

import android.os.Bundle;

import icepick.Injector;

public class NoticeListDeleteMemberActivity$$Icepick<T extends NoticeListDeleteMemberActivity> extends Injector.Object<T> {
  private static final Injector.Helper H = new Injector.Helper("com.lanbevo.doctor.activity.contact.x.notice.NoticeListDeleteMemberActivity$$Icepick.");
  @Override public void restore(T target, Bundle state) {
    // With no saved bundle, as on a first launch, both fields keep their current values.
    if (state == null) {
      return;
    }
    target.group_id = H.getString(state, "group_id");
    target.select_flag = H.getInt(state, "select_flag");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "group_id", target.group_id);
    H.putInt(state, "select_flag", target.select_flag);
  }
}
