/*
 * Saves and restores ContactDetailActivity.id in the instance-state Bundle under a key prefixed
 * with this class's name. Restore does nothing for a null Bundle; otherwise it overwrites id with
 * the stored value.
 */
package com.lanbevo.doctor.activity.contact;

import android.os.Bundle;

import icepick.Injector;

public class ContactDetailActivity$$Icepick<T extends com.lanbevo.doctor.activity.contact.ContactDetailActivity> extends Injector.Object<T> {
  private static final Injector.Helper H = new Injector.Helper("com.lanbevo.doctor.activity.contact.ContactDetailActivity$$Icepick.");

  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.id = H.getString(state, "id");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "id", target.id);
  }
}
