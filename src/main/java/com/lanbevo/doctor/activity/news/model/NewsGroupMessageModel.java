/*
 * Holds one discussion-group message as four String fields, filled from the given JSON object by
 * JsonInject when the model is constructed.
 */
package com.lanbevo.doctor.activity.news.model;

import com.pelvofen.json.JsonBuilder;
import com.pelvofen.json.JsonInject;

import org.json.JSONObject;

public class NewsGroupMessageModel {
    @JsonBuilder
    public String sender_to;
    @JsonBuilder
    public String sender_name;
    @JsonBuilder
    public String content;
    @JsonBuilder
    public String send_time;

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public NewsGroupMessageModel(JSONObject job) {
        JsonInject.inject(this,job);
    }
}
