/*
 * Copies the title and context keys of a JSONObject into a ListItemTitleContext as strings through
 * Utils.toString; a key for which finder.opt returns null leaves its field unchanged.
 */
package com.lanbevo.doctor.activity.user.x.drug.model;

import com.pelvofen.json.JsonInject;
import com.pelvofen.json.internal.Utils;

import org.json.JSONObject;

public class ListItemTitleContext$$JsonBuilder {
    public static void inject(final JsonInject.Finder finder, final ListItemTitleContext target, JSONObject source) {
        Object value = null;
        value = finder.opt(source, "title");
        if (value != null) {
            target.title = Utils.toString(value);
        }
        value = finder.opt(source, "context");
        if (value != null) {
            target.context = Utils.toString(value);
        }
    }
}
