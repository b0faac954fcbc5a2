/*
 * Copies leftType, rightType and content from a JSON object into a PluginTitleBarModel as strings;
 * the rightList array is not touched here, and entries whose lookup returns null leave their
 * fields unset.
 */
package com.lanbevo.doctor.model;

import com.pelvofen.json.JsonInject;
import com.pelvofen.json.internal.Utils;

import org.json.JSONObject;

public class PluginTitleBarModel$$JsonBuilder {
    public static void inject(JsonInject.Finder finder, PluginTitleBarModel target, JSONObject data) {
        Object value = null;
        value  = finder.opt(data, "leftType");
        if (value != null) {
            target.leftType = Utils.toString(value);
        }
        value  = finder.opt(data, "rightType");
        if (value != null) {
            target.rightType = Utils.toString(value);
        }
        value  = finder.opt(data, "content");
        if (value != null) {
            target.content = Utils.toString(value);
        }

    }
}
