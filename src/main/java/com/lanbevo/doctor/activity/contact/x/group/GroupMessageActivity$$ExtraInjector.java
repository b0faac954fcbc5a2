/*
 * Copies the "discuss_id", "isCreater" and "name" intent extras into the activity's fields. An
 * absent extra leaves its field as it was, and a non-String value throws ClassCastException.
 */
package com.lanbevo.doctor.activity.contact.x.group;

import com.f2prateek.dart.Dart;

public class GroupMessageActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, GroupMessageActivity target, Object source) {
    Object object;
    object = finder.getExtra(source, "discuss_id");
    if (object != null) {
      target.discuss_id = (String) object;
    }
    object = finder.getExtra(source, "isCreater");
    if (object != null) {
      target.isCreater = (String) object;
    }
    object = finder.getExtra(source, "name");
    if (object != null) {
      target.name = (String) object;
    }
  }
}
