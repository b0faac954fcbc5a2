/*
 * Copies the "id" intent extra into ContactDetailActivity.id; a missing or null extra leaves the
 * field unchanged.
 */
package com.lanbevo.doctor.activity.contact;

import com.f2prateek.dart.Dart;

public class ContactDetailActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, ContactDetailActivity target, Object source) {
    Object extra;
    extra = finder.getExtra(source, "id");
    if (extra != null) {
      target.id = (java.lang.String) extra;
    }
  }
}
