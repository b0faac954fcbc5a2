/*
 * Holds one contact's details as public strings and fills them from a JSON object at construction.
 * The field names match the keys read by ContactModel$$JsonBuilder.inject.
 */
package com.lanbevo.doctor.activity.contact.model;

import com.pelvofen.json.JsonBuilder;
import com.pelvofen.json.JsonInject;

import org.json.JSONObject;

public class ContactModel {

    @JsonBuilder
    public String scy_user_id;
    @JsonBuilder
    public String name;

    @JsonBuilder
    public String dept_name;
    @JsonBuilder
    public String is_leader;
    @JsonBuilder
    public String phone;
    @JsonBuilder
    public String cornet;
    @JsonBuilder
    public String doctor_number;

    @JsonBuilder
    public String group_name;
    @JsonBuilder
    public String photo;
    @JsonBuilder
    public String state;
    @JsonBuilder
    public String discuss_id;

    /**
     * All fields are Strings, so any field the injection does not assign stays null.
     */
    public ContactModel(JSONObject json) {
        JsonInject.inject(this, json);
    }
}
