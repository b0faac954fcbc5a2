/*
 * Holds one department search result filled from JSON; the field names match the keys read by
 * ListItemSearchDept$$JsonBuilder.
 */
package com.lanbevo.doctor.activity.contact.model;

import com.pelvofen.json.JsonBuilder;
import com.pelvofen.json.JsonInject;

import org.json.JSONObject;

public class ListItemSearchDept {
    @JsonBuilder
    public String address;
    @JsonBuilder
    public String director;
    /**
     * Stays 0 when the JSON lacks this key, since a primitive has no null.
     */
    @JsonBuilder
    public long office_tel_id;
    @JsonBuilder
    public String interline;
    @JsonBuilder
    public String dept_name;
    @JsonBuilder
    public String other;
    @JsonBuilder
    public String outline;

    public ListItemSearchDept(JSONObject json) {
        JsonInject.inject(this, json);
    }
}
