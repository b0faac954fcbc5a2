/*
 * Saves and restores LoginActivity's from and operation_after_login through a Bundle, with each
 * key prefixed by the class-specific helper string so the keys cannot clash with other saved
 * entries.
 */
package com.lanbevo.doctor.activity.user;

import android.content.Intent;
import android.os.Bundle;

import icepick.Injector;

public class LoginActivity$$Icepick<T extends LoginActivity> extends Injector.Object<T> {
  private static final Injector.Helper H = new Injector.Helper("com.lanbevo.doctor.activity.user.LoginActivity$$Icepick.");

  @Override public void restore(T target, Bundle state) {
    // A null bundle means there is no saved state, so the fields keep their current values.
    if (state == null) return;
    target.from = H.getInt(state, "from");
    target.operation_after_login = H.getParcelable(state, "operation_after_login");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putInt(state, "from", target.from);
    H.putParcelable(state, "operation_after_login", target.operation_after_login);
  }
}
