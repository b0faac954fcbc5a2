/*
 * Copies the "group_id" intent extra into NoticeListDeleteMemberActivity; a missing extra leaves
 * the field unchanged, and a non-String value fails the cast.
 */
package com.lanbevo.doctor.activity.contact.x.notice;

import com.f2prateek.dart.Dart;

public class NoticeListDeleteMemberActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, NoticeListDeleteMemberActivity target, Object source) {
    Object object;
    object = finder.getExtra(source, "group_id");
    if (object != null) {
      target.group_id = (java.lang.String) object;
    }
  }
}
