/*
 * Copies seven entries from a JSON object into a WXPayModel as strings, each through
 * Utils.toString; the order does not matter because every entry sets a different field.
 */
package com.lanbevo.doctor.model;

import com.pelvofen.json.JsonInject;
import com.pelvofen.json.internal.Utils;

import org.json.JSONObject;

public class WXPayModel$$JsonBuilder {
    public static void inject(JsonInject.Finder finder, WXPayModel target, JSONObject data) {
        Object value = null;
        value  = finder.opt(data, "prepayid");
        if (value != null) {
            target.prepayid = Utils.toString(value);
        }
        value  = finder.opt(data, "noncestr");
        if (value != null) {
            target.noncestr = Utils.toString(value);
        }
        value  = finder.opt(data, "appid");
        if (value != null) {
            target.appid = Utils.toString(value);
        }
        // The JSON key package goes to field wx_package because package is a reserved word in Java
        // and cannot name a field.
        value  = finder.opt(data, "package");
        if (value != null) {
            target.wx_package = Utils.toString(value);
        }
        value  = finder.opt(data, "partnerid");
        if (value != null) {
            target.partnerid = Utils.toString(value);
        }
        // timestamp ends up in a String field, whatever JSON type the entry holds.
        value  = finder.opt(data, "timestamp");
        if (value != null) {
            target.timestamp = Utils.toString(value);
        }
        value  = finder.opt(data, "sign");
        if (value != null) {
            target.sign = Utils.toString(value);
        }

    }
}
