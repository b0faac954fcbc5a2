/*
 * A list entry whose id and position are filled from JSON at construction; flag is not read from
 * JSON and starts false.
 */
package com.lanbevo.doctor.activity.user.model;

import com.pelvofen.json.JsonBuilder;
import com.pelvofen.json.JsonInject;

import org.json.JSONObject;

public class ListItemPosition{
    public boolean flag = false;

    @JsonBuilder
    public String position;
    @JsonBuilder
    public long id;

    public ListItemPosition(JSONObject json) {
        JsonInject.inject(this, json);
    }
}
