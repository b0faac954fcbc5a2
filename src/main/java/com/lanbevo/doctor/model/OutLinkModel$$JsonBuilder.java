/*
 * Reads web_url_name and web_url from a JSON object into an OutLinkModel, skipping any entry for
 * which finder.opt returns null so that field stays unset.
 */
package com.lanbevo.doctor.model;

import com.pelvofen.json.JsonInject;
import com.pelvofen.json.internal.Utils;

import org.json.JSONObject;

public class OutLinkModel$$JsonBuilder {
    public static void inject(JsonInject.Finder finder, OutLinkModel target, JSONObject data) {
        Object value = null;
        value  = finder.opt(data, "web_url_name");
        if (value != null) {
            target.web_url_name = Utils.toString(value);
        }
        value  = finder.opt(data, "web_url");
        if (value != null) {
            target.web_url = Utils.toString(value);
        }

    }
}
