/*
 * Saves and restores NoticeListActivity's item_position through a Bundle, so the index of the last
 * tapped row survives the activity being recreated.
 */
package com.lanbevo.doctor.activity.contact.x.notice;

import android.os.Bundle;

import icepick.Injector;

public class NoticeListActivity$$Icepick<T extends NoticeListActivity> extends Injector.Object<T> {
  private static final Injector.Helper H = new Injector.Helper("com.lanbevo.doctor.activity.contact.x.notice.NoticeListActivity$$Icepick.");
  @Override public void restore(T target, Bundle state) {
    // A null bundle means there is nothing to restore, so item_position keeps its current value.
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
