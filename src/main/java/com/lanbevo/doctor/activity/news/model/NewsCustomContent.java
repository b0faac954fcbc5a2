/*
 * Holds the extra display attributes found under a message's custom JSON object, each kept as a
 * String and filled by JsonInject in the constructor.
 */
package com.lanbevo.doctor.activity.news.model;

import com.pelvofen.json.JsonBuilder;
import com.pelvofen.json.JsonInject;

import org.json.JSONObject;

public class NewsCustomContent {
    @JsonBuilder
    public String msg_format;
    @JsonBuilder
    public String icon;
    @JsonBuilder
    public String is_me;
    @JsonBuilder
    public String msg_status;

    @SuppressWarnings({ "unchecked", "rawtypes" })
	public NewsCustomContent(JSONObject job) {
        JsonInject.inject(this,job);
    }
}
