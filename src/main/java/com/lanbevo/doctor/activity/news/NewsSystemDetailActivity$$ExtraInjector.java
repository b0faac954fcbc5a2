/*
 * Copies the "content" and "message_id" string extras onto the detail screen's fields; if an extra
 * is absent, its field is left unchanged.
 */
package com.lanbevo.doctor.activity.news;

import com.f2prateek.dart.Dart;

public class NewsSystemDetailActivity$$ExtraInjector {
    public static void inject(Dart.Finder finder, NewsSystemDetailActivity target, Object source) {
        Object extra;
        if ((extra = finder.getExtra(source, "content")) != null) {
            target.content = (String) extra;
        }
        if ((extra = finder.getExtra(source, "message_id")) != null) {
            target.message_id = (String) extra;
        }
    }
}
