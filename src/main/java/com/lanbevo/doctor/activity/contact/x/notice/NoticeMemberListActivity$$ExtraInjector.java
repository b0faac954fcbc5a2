/*
 * Copies the "group_name" and "group_id" extras from a source into the matching String fields of a
 * NoticeMemberListActivity.
 */
package com.lanbevo.doctor.activity.contact.x.notice;

import com.f2prateek.dart.Dart;

public class NoticeMemberListActivity$$ExtraInjector {
    public static void inject(Dart.Finder finder, NoticeMemberListActivity target, Object source) {
        Object object;
        object = finder.getExtra(source, "group_name");
        // A missing extra leaves the field's current value in place instead of clearing it.
        if (object != null) {
            target.group_name = (java.lang.String) object;
        }
        object = finder.getExtra(source, "group_id");
        if (object != null) {
            target.group_id = (java.lang.String) object;
        }
    }
}
