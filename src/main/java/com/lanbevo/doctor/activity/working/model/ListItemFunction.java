/*
 * Holds one function entry for the list. A JSONObject fills the annotated fields through
 * JsonInject. A second constructor sets only the icon resource, name, type and url, and a third
 * copies another entry.
 */
package com.lanbevo.doctor.activity.working.model;

import com.pelvofen.json.JsonBuilder;
import com.pelvofen.json.JsonInject;

import org.json.JSONObject;

public class ListItemFunction {
    @JsonBuilder
    public String desc;
    @JsonBuilder
    public String name;
    @JsonBuilder
    public String pic;
    @JsonBuilder
    public String color;
    @JsonBuilder
    public String url;
    @JsonBuilder
    public String type;
    @JsonBuilder
    public String need_version;
    @JsonBuilder
    public int int_pic;

    public ListItemFunction(int int_pic, String func_name, String func_type, String func_url) {
        this.int_pic = int_pic;
        this.name = func_name;
        this.type = func_type;
        this.url = func_url;
    }

    public ListItemFunction(JSONObject obj) {
        JsonInject.inject(this, obj);
    }

    /**
     * Copies six fields, so need_version stays null and int_pic stays 0.
     */
    public ListItemFunction(ListItemFunction item) {
        this.desc = item.desc;
        this.name = item.name;
        this.pic = item.pic;
        this.url = item.url;
        this.type = item.type;
        this.color = item.color;
    }
}
