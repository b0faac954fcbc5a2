/*
 * Holds a discussion id, its discuss_exists flag and a message list, all parsed from one JSON
 * response.
 */
package com.lanbevo.doctor.activity.contact.x.group.model;

import com.lanbevo.doctor.utils.ParseUtils;
import com.pelvofen.json.JsonBuilder;
import com.pelvofen.json.JsonInject;

import java.util.ArrayList;

import org.json.JSONObject;

public class SingleMessageModel {
    public ArrayList<InstantMessagingModel> list;
    @JsonBuilder
    public int discuss_exists;// 1可用，其他为不可用
    @JsonBuilder
    public String discuss_id;

    public SingleMessageModel(JSONObject job) {
        JsonInject.inject(this, job);
        // job is dereferenced here without a null check, so it must be non-null; unlike in
        // GroupMessagesModel, the list is not reversed.
        list = ParseUtils.parseList(null, job.optJSONArray("list"), InstantMessagingModel.class);
    }
}
