/*
 * Copies the message_id intent extra into NewsNoticeDetailActivity, leaving the field unchanged
 * when the extra is absent.
 */
package com.lanbevo.doctor.activity.news;

import com.f2prateek.dart.Dart;

// Generated code from Dart. Do not modify!
public class NewsNoticeDetailActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, NewsNoticeDetailActivity target, Object source) {
    Object extra;
    extra = finder.getExtra(source, "message_id");
    if (extra != null) {
      target.message_id = (String) extra;
    }
  }
}
