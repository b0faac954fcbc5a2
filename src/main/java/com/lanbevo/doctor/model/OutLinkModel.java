/*
 * Holds a web link and its display name read from JSON; a null object skips injection and leaves
 * both fields null.
 */
package com.lanbevo.doctor.model;

import com.pelvofen.json.JsonBuilder;
import com.pelvofen.json.JsonInject;

import org.json.JSONObject;

public class OutLinkModel {

    @JsonBuilder
    public String web_url;

    @JsonBuilder
    public String web_url_name;

    public OutLinkModel(JSONObject data) {
        if (data != null) {
            JsonInject.inject(this, data);
        }
    }


}
