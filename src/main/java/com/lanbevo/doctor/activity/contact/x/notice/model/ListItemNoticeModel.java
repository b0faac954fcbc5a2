/*
 * Holds one notice group, with its id, name and member count, built either locally or from JSON.
 */
package com.lanbevo.doctor.activity.contact.x.notice.model;

import com.pelvofen.json.JsonBuilder;
import com.pelvofen.json.JsonInject;

import org.json.JSONObject;

public class ListItemNoticeModel {

    @JsonBuilder
    public String group_id;
    @JsonBuilder
    public String group_name;
    @JsonBuilder
    public long count;

    /**
     * A group made locally starts with a count of zero.
     */
    public ListItemNoticeModel(String id, String name) {
        this.group_id = id;
        this.group_name = name;
        this.count = 0;
    }

    public ListItemNoticeModel(JSONObject json) {
        JsonInject.inject(this, json);
    }
}
