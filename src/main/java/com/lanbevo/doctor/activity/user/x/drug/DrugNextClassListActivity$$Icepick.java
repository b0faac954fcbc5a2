/*
 * Saves and restores a DrugNextClassListActivity's name, id, relation_id and flag fields through a
 * Bundle, using the helper H, which is built with this class's qualified name. save lets the
 * superclass write first, while restore reads the superclass last.
 */
package com.lanbevo.doctor.activity.user.x.drug;

import android.os.Bundle;

import icepick.Injector;

// Generated code from Icepick. Do not modify!
public class DrugNextClassListActivity$$Icepick<T extends com.lanbevo.doctor.activity.user.x.drug.DrugNextClassListActivity> extends Injector.Object<T> {
  private static final Injector.Helper H = new Injector.Helper("com.lanbevo.doctor.activity.user.x.drug.DrugNextClassListActivity$$Icepick.");
  @Override public void restore(T target, Bundle state) {
    // A null bundle means nothing was saved, so restore leaves every field as it is, including the
    // superclass's.
    if (state == null) return;
    target.name = H.getString(state, "name");
    target.id = H.getBoxedLong(state, "id");
    target.relation_id = H.getBoxedLong(state, "relation_id");
    target.flag = H.getInt(state, "flag");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "name", target.name);
    H.putBoxedLong(state, "id", target.id);
    H.putBoxedLong(state, "relation_id", target.relation_id);
    H.putInt(state, "flag", target.flag);
  }
}
