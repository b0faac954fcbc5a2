/*
 * Saves and restores SettingPositionActivity's chosen position id and name in a Bundle, under keys
 * prefixed with the helper's string, so a pending change survives recreation. A null bundle leaves
 * both fields as they are, and the superclass injector handles the rest of the state.
 */
package com.lanbevo.doctor.activity.user;

import android.os.Bundle;

import icepick.Injector;

public class SettingPositionActivity$$Icepick<T extends SettingPositionActivity> extends Injector.Object<T> {
  private static final Injector.Helper H = new Injector.Helper("com.lanbevo.doctor.activity.user.SettingPositionActivity$$Icepick.");
  @Override public void restore(T target, Bundle state) {
    if (state == null) return;
    target.id = H.getLong(state, "id");
    target.positonName = H.getString(state, "positonName");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putLong(state, "id", target.id);
    H.putString(state, "positonName", target.positonName);
  }
}
