/*
 * Fills a ListItemNoticeModel from JSON. Each of group_id, group_name and count is set, converted
 * through Utils, only when finder.opt returns a non-null value; any other field keeps its current
 * value.
 */
package com.lanbevo.doctor.activity.contact.x.notice.model;

import com.pelvofen.json.JsonInject;
import com.pelvofen.json.internal.Utils;

import org.json.JSONObject;

public class ListItemNoticeModel$$JsonBuilder {
    public static void inject(JsonInject.Finder finder, ListItemNoticeModel object, JSONObject source) {
        Object value;
        if ((value = finder.opt(source, "group_id")) != null)
            object.group_id = Utils.toString(value);
        if ((value = finder.opt(source, "group_name")) != null)
            object.group_name = Utils.toString(value);
        if ((value = finder.opt(source, "count")) != null)
            object.count = Utils.toLong(value);
    }


}
