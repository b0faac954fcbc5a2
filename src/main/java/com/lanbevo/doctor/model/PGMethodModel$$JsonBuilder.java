/*
 * Copies method, plugin and callback from a JSON object into a PGMethodModel as strings; params is
 * not read here, and an entry whose lookup returns null leaves its field untouched.
 */
package com.lanbevo.doctor.model;

import com.pelvofen.json.JsonInject;
import com.pelvofen.json.internal.Utils;

import org.json.JSONObject;

public class PGMethodModel$$JsonBuilder {
    public static void inject(JsonInject.Finder finder, PGMethodModel target, JSONObject data) {
        Object value = null;
        value  = finder.opt(data, "method");
        if (value != null) {
            target.method = Utils.toString(value);
        }
        value  = finder.opt(data, "plugin");
        if (value != null) {
            target.plugin = Utils.toString(value);
        }
        value  = finder.opt(data, "callback");
        if (value != null) {
            target.callback = Utils.toString(value);
        }

    }
}
