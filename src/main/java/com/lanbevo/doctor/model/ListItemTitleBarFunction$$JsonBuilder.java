/*
 * Copies the title, callback and imgUrl entries of a JSON object into a ListItemTitleBarFunction,
 * converting each through Utils.toString.
 */
package com.lanbevo.doctor.model;

import com.pelvofen.json.JsonInject;
import com.pelvofen.json.internal.Utils;

import org.json.JSONObject;

public class ListItemTitleBarFunction$$JsonBuilder {
    public static void inject(JsonInject.Finder finder, ListItemTitleBarFunction target, JSONObject data) {
        Object value = null;
        value  = finder.opt(data, "title");
        // A key for which finder.opt returns null leaves its field as it was, which is null on a
        // fresh object.
        if (value != null) {
            target.title = Utils.toString(value);
        }
        value  = finder.opt(data, "callback");
        if (value != null) {
            target.function = Utils.toString(value);
        }
        value  = finder.opt(data, "imgUrl");
        if (value != null) {
            target.imgUrl = Utils.toString(value);
        }

    }
}
