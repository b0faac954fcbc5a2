/*
 * Describes one discussion group in a list, either filled from JSON or built locally from an id
 * and a name.
 */
package com.lanbevo.doctor.activity.contact.x.group.model;

import com.pelvofen.json.JsonBuilder;
import com.pelvofen.json.JsonInject;

import org.json.JSONObject;

public class ListItemGroupModel {
    @JsonBuilder
    public String discuss_id;
    @JsonBuilder
    public String discuss_name;
    @JsonBuilder
    public long count;
    @JsonBuilder
    public String is_creator;

    public ListItemGroupModel(JSONObject json) {
        JsonInject.inject(this, json);
    }

    /**
     * Builds an entry with no JSON behind it: count starts at 0 and is_creator is fixed to "1"
     * instead of being read.
     */
    public ListItemGroupModel(String id, String name) {
        discuss_id = id;
        discuss_name = name;
        count = 0;
        is_creator = "1";
    }
}
