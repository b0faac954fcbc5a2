/*
 * Represents a doctor search-list row that either comes from JSON or is built from a label and a
 * caller-chosen view type. getType returns the stored type, which is always 1 for JSON rows.
 */
package com.lanbevo.doctor.activity.contact.model;

import com.lanbevo.doctor.ui.MultiTypeViewTypeListener;
import com.lanbevo.doctor.utils.UserUtils;
import com.pelvofen.json.JsonBuilder;
import com.pelvofen.json.JsonInject;

import org.json.JSONObject;

public class ListItemSearchDoctor implements MultiTypeViewTypeListener {
    @JsonBuilder
    public String doctor_id;
    @JsonBuilder
    public String scy_user_id;
    @JsonBuilder
    public String name;
    @JsonBuilder
    public String first_letter;
    @JsonBuilder
    public String photo;
    @JsonBuilder
    public String state;
    @JsonBuilder
    public String discuss_id;
    @JsonBuilder
    public String dept_name;
    @JsonBuilder
    public String cornet;
    @JsonBuilder
    public int type;
    @JsonBuilder
    public String message_id;

    public ListItemSearchDoctor(JSONObject json) {
        JsonInject.inject(this, json);
        // Overrides any "type" from the JSON, so every JSON-built row reports view type 1.
        type = 1;
        if (dept_name == null) {
            // Falls back to the current user's department when the JSON has no dept_name.
            dept_name = UserUtils.getDepartment();
        }
    }

    /**
     * Used for non-doctor rows; only name and type are set, and all other fields stay null.
     */
    public ListItemSearchDoctor(String txt, int type) {
        this.type = type;
        name = txt;
    }

    @Override
    public int getType() {
        return type;
    }
}
