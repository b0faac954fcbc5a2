/*
 * Copies the "id" extra from the source into the activity's id field; when the extra is missing,
 * id keeps the value it already had.
 */
package com.lanbevo.doctor.activity.contact.x.group;

import com.f2prateek.dart.Dart;

public class GroupAddMemberActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, GroupAddMemberActivity target, Object source) {
    Object extra = null;

    extra = finder.getExtra(source, "id");
    if (extra != null) {
      target.id = (java.lang.String) extra;
    }
  }
}
