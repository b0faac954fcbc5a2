/*
 * Saves DrugSearchListActivity's keyword into a Bundle and restores it, under keys built by the
 * helper H from this class's qualified name. A null bundle on restore leaves keyword and the
 * superclass state untouched.
 */
package com.lanbevo.doctor.activity.user.x.drug;

import android.os.Bundle;

import icepick.Injector;

// Generated code from Icepick. Do not modify!
public class DrugSearchListActivity$$Icepick<T extends com.lanbevo.doctor.activity.user.x.drug.DrugSearchListActivity> extends Injector.Object<T> {
  private static final Injector.Helper H = new Injector.Helper("com.lanbevo.doctor.activity.user.x.drug.DrugSearchListActivity$$Icepick.");
  @Override public void restore(T target, Bundle state) {
    if (state == null) return;
    target.keyword = H.getString(state, "keyword");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "keyword", target.keyword);
  }
}
