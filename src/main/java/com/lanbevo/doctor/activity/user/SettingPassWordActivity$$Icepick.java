/*
 * Saves and restores SettingPassWordActivity's user_name in a Bundle, under a key prefixed with
 * the helper's string. restore does nothing for a null bundle, and both methods call the
 * superclass injector for any other state.
 */
package com.lanbevo.doctor.activity.user;

import android.os.Bundle;

import icepick.Injector;

public class SettingPassWordActivity$$Icepick<T extends SettingPassWordActivity> extends Injector.Object<T> {
  private static final Injector.Helper H = new Injector.Helper("com.lanbevo.doctor.activity.user.SettingPassWordActivity$$Icepick.");
  @Override public void restore(T target, Bundle state) {
    if (state == null) return;
    target.user_name = H.getString(state, "user_name");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "user_name", target.user_name);
  }
}
