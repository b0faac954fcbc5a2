/*
 * Saves and restores ImagesActivity's image URL array and current page index through Icepick,
 * using Bundle keys prefixed with this class's name.
 */
package com.lanbevo.doctor.activity.home;

import android.os.Bundle;

import icepick.Injector;

public class ImagesActivity$$Icepick<T extends ImagesActivity> extends Injector.Object<T> {
  private static final Injector.Helper H = new Injector.Helper("com.lanbevo.doctor.activity.home.ImagesActivity$$Icepick.");
  @Override public void restore(T target, Bundle state) {
    // A null Bundle restores nothing, leaving both mUrls and currentPosition unchanged.
    if (state == null) {
      return;
    }
    target.mUrls = H.getStringArray(state, "mUrls");
    target.currentPosition = H.getInt(state, "currentPosition");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putStringArray(state, "mUrls", target.mUrls);
    H.putInt(state, "currentPosition", target.currentPosition);
  }
}
