/*
 * Holds one right-side title bar entry read from JSON; the annotations tie field function to the
 * key callback and the other fields to keys with their own names.
 */
package com.lanbevo.doctor.model;

import com.pelvofen.json.JsonBuilder;
import com.pelvofen.json.JsonInject;

import org.json.JSONObject;

public class ListItemTitleBarFunction {

    @JsonBuilder
    public String title;

    @JsonBuilder(value = "callback")
    public String function;

    @JsonBuilder
    public String imgUrl;

    public ListItemTitleBarFunction(JSONObject data) {
        JsonInject.inject(this, data);
    }
}
