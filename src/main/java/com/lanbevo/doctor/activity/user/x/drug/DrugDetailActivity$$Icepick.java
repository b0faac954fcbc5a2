/*
 * Writes DrugDetailActivity's name and id into a Bundle and reads them back, under keys prefixed
 * through the helper. A null bundle, as on a first launch, leaves the field defaults untouched.
 */
package com.lanbevo.doctor.activity.user.x.drug;

import android.os.Bundle;

import icepick.Injector;

public class DrugDetailActivity$$Icepick<T extends com.lanbevo.doctor.activity.user.x.drug.DrugDetailActivity> extends Injector.Object<T> {
  private static final Injector.Helper H = new Injector.Helper("com.lanbevo.doctor.activity.user.x.drug.DrugDetailActivity$$Icepick.");
  @Override public void restore(T target, Bundle state) {
    if (state == null) return;
    target.name = H.getString(state, "name");
    target.id = H.getBoxedLong(state, "id");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "name", target.name);
    H.putBoxedLong(state, "id", target.id);
  }
}
