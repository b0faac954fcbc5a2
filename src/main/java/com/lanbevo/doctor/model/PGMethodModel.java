/*
 * Describes one plugin method call from JSON, with the string fields injected and params read
 * separately.
 */
package com.lanbevo.doctor.model;

import com.pelvofen.json.JsonBuilder;
import com.pelvofen.json.JsonInject;

import org.json.JSONObject;

/**
 * cordova插件对应method
 */
public class PGMethodModel {

    @JsonBuilder
    public String method;

    @JsonBuilder
    public String plugin;

    @JsonBuilder
    public String callback;

    public JSONObject params;

    public PGMethodModel(JSONObject data) {
        JsonInject.inject(this, data);
        // A missing or non-object params becomes an empty object, so params is never null
        // afterwards; data itself must not be null.
        params = data.optJSONObject("params");
        if (params == null) {
            params = new JSONObject();
        }
    }
}
