/*
 * Copies the name and id intent extras into DrugDetailActivity, casting them to String and Long.
 * An absent extra leaves the field at its current value instead of overwriting it with null.
 */
package com.lanbevo.doctor.activity.user.x.drug;

import com.f2prateek.dart.Dart;

public class DrugDetailActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, com.lanbevo.doctor.activity.user.x.drug.DrugDetailActivity target, Object source) {
    Object object;
    object = finder.getExtra(source, "name");
    if (object != null) {
      target.name = (java.lang.String) (object);
    }
    object = finder.getExtra(source, "id");
    if (object != null) {
      target.id = (java.lang.Long) (object);
    }
  }
}
