/*
 * Saves and restores NewsNoticeDetailActivity's message_id in instance-state bundles, under a key
 * prefixed with this class's name.
 */
package com.lanbevo.doctor.activity.news;

import android.os.Bundle;

import icepick.Injector;

// Generated code from Icepick. Do not modify!
public class NewsNoticeDetailActivity$$Icepick<T extends NewsNoticeDetailActivity> extends Injector.Object<T> {
  private static final Injector.Helper H = new Injector.Helper("com.lanbevo.doctor.activity.news.NewsNoticeDetailActivity$$Icepick.");
  @Override public void restore(T target, Bundle state) {
    // A null bundle means a fresh start, so the field keeps whatever value it already has.
    if (state == null) return;
    target.message_id = H.getString(state, "message_id");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "message_id", target.message_id);
  }

}
