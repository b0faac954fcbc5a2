/*
 * Copies the "id" and "group_name" extras from the source into the matching String fields of a
 * GroupMemberListActivity, one key at a time.
 */
package com.lanbevo.doctor.activity.contact.x.group;

import com.f2prateek.dart.Dart;

// Generated code from Dart. Do not modify!
public class GroupMemberListActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, com.lanbevo.doctor.activity.contact.x.group.GroupMemberListActivity target, Object source) {
    Object temp;
    temp = finder.getExtra(source, "id");
    // A missing extra leaves the field's current value in place rather than setting it to null.
    if (temp != null) {
      target.id = (java.lang.String) temp;
    }
    temp = finder.getExtra(source, "group_name");
    if (temp != null) {
      target.group_name = (java.lang.String) temp;
    }
  }
}
