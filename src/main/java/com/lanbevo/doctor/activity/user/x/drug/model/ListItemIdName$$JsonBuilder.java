/*
 * Copies id, name and relation_id from a JSONObject into a ListItemIdName. The two ids go through
 * Utils.toLong and name through Utils.toString, and a key for which finder.opt returns null leaves
 * its field unchanged.
 */
package com.lanbevo.doctor.activity.user.x.drug.model;

import com.pelvofen.json.JsonInject;
import com.pelvofen.json.internal.Utils;

import org.json.JSONObject;

public class ListItemIdName$$JsonBuilder {
    public static void inject(final JsonInject.Finder finder, final ListItemIdName target, JSONObject source) {
        Object value = null;
        value = finder.opt(source, "id");
        if (value != null) {
            target.id = Utils.toLong(value);
        }
        value = finder.opt(source, "name");
        if (value != null) {
            target.name = Utils.toString(value);
        }
        value = finder.opt(source, "relation_id");
        if (value != null) {
            target.relation_id = Utils.toLong(value);
        }
    }
}
