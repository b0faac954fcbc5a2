/*
 * Saves and restores ContactFragment's fixedSize and current_positon in a Bundle, using keys that
 * H builds from the class-name prefix. A null state returns early and leaves both fields as they
 * are.
 */
package com.lanbevo.doctor.activity.home;

import android.os.Bundle;

import icepick.Injector;

public class ContactFragment$$Icepick<T extends ContactFragment> extends Injector.Object<T> {
  private static final Injector.Helper H = new Injector.Helper("com.lanbevo.doctor.activity.home.ContactFragment$$Icepick.");
  @Override public void restore(T target, Bundle state) {
    if (state == null) return;
    target.fixedSize = H.getInt(state, "fixedSize");
    target.current_positon = H.getInt(state, "current_positon");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putInt(state, "fixedSize", target.fixedSize);
    H.putInt(state, "current_positon", target.current_positon);
  }
}
