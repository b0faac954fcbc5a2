/*
 * Copies the "message_id" string extra onto the check screen's field; if the extra is absent, the
 * field keeps its value.
 */
package com.lanbevo.doctor.activity.news;

import com.f2prateek.dart.Dart;

public class NewsSystemAddFriendCheckActivity$$ExtraInjector {
    public static void inject(Dart.Finder finder, NewsSystemAddFriendCheckActivity target, Object source) {
        Object extra;
        if ((extra = finder.getExtra(source, "message_id")) != null) {
            target.message_id = (String) extra;
        }
    }
}
