/*
 * Saves and restores the @State field msg_type of a SendSingleInstantMessageTask in a Bundle
 * through helper H. restore returns early on a null bundle and sets msg_type before the parent
 * restore, while save calls the parent first.
 */
package com.lanbevo.doctor.activity.news.task;

import android.os.Bundle;

import icepick.Injector;

public class SendSingleInstantMessageTask$$Icepick<T extends SendSingleInstantMessageTask> extends Injector.Object<T> {
  private static final Injector.Helper H = new Injector.Helper("com.lanbevo.doctor.activity.news.task.SendSingleInstantMessageTask$$Icepick.");

  @Override public void restore(T target, Bundle state) {
    if (state == null) return;
    target.msg_type = H.getString(state, "msg_type");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "msg_type", target.msg_type);
  }
}
