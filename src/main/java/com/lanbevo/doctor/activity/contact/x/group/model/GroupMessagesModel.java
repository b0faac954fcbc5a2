/*
 * Holds one page of group messages plus the is_creator and discuss_name strings, all filled from a
 * JSON object at construction.
 */
package com.lanbevo.doctor.activity.contact.x.group.model;

import com.lanbevo.doctor.utils.ParseUtils;
import com.pelvofen.json.JsonBuilder;
import com.pelvofen.json.JsonInject;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

public class GroupMessagesModel {
    public ArrayList<InstantMessagingModel> list;
    @JsonBuilder
    public String is_creator;
    @JsonBuilder
    public String discuss_name;

    public GroupMessagesModel(JSONObject job) {
        JsonInject.inject(this, job);
        // list is created even when job is null, so callers always get a non-null, possibly empty
        // list.
        list = new ArrayList<>();
        if (job != null) {
            ParseUtils.parseList(list, job.optJSONArray("list"), InstantMessagingModel.class);
            // Reversing flips the order parseList left, so [a, b, c] becomes [c, b, a].
            Collections.reverse(list);
        }
    }
}
