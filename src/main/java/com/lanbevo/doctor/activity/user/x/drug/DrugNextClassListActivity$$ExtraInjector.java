/*
 * Copies the intent extras "name", "id" and "relation_id" into a DrugNextClassListActivity's
 * fields. Each one is cast and assigned only when the finder returns non-null, so a missing extra
 * keeps the field's current value, such as the initial 0 for id.
 */
package com.lanbevo.doctor.activity.user.x.drug;

import com.f2prateek.dart.Dart;

public class DrugNextClassListActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, com.lanbevo.doctor.activity.user.x.drug.DrugNextClassListActivity target, Object source) {
    Object extra;
    extra = finder.getExtra(source, "name");
    if (extra != null) {
      target.name = (java.lang.String) extra;
    }
    extra = finder.getExtra(source, "id");
    if (extra != null) {
      target.id = (java.lang.Long) extra;
    }
    extra = finder.getExtra(source, "relation_id");
    if (extra != null) {
      target.relation_id = (java.lang.Long) extra;
    }
  }
}
