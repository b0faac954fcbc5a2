/*
 * Saves and restores HomeActivity's tab index through Icepick, storing it as an int in the Bundle
 * under a key prefixed with this class's name.
 */
package com.lanbevo.doctor.activity.home;

import android.os.Bundle;

import icepick.Injector;

public class HomeActivity$$Icepick<T extends HomeActivity> extends Injector.Object<T> {
  private static final Injector.Helper H = new Injector.Helper("com.lanbevo.doctor.activity.home.HomeActivity$$Icepick.");
  @Override public void restore(T target, Bundle state) {
    // A null Bundle means nothing was saved, so position stays as it is.
    if (state == null) {
      return;
    }
    target.position = H.getInt(state, "position");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putInt(state, "position", target.position);
  }
}
