/*
 * Copies the intent extra "keyword" into a DrugSearchListActivity only when it is present, so a
 * missing extra leaves keyword unchanged.
 */
package com.lanbevo.doctor.activity.user.x.drug;

import com.f2prateek.dart.Dart;

public class DrugSearchListActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, com.lanbevo.doctor.activity.user.x.drug.DrugSearchListActivity target, Object source) {
    Object extra;
    extra = finder.getExtra(source, "keyword");
    if (extra != null) {
      target.keyword = (java.lang.String) extra;
    }
  }
}
