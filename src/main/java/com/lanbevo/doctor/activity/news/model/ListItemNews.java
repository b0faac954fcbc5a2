/*
 * Message model for the other-messages list, filled from a JSON object by JsonInject, with the
 * nested custom object parsed into a NewsCustomContent.
 */
package com.lanbevo.doctor.activity.news.model;

import com.pelvofen.json.JsonBuilder;
import com.pelvofen.json.JsonInject;

import org.json.JSONObject;

/**
 *	其他消息模型
 */
public class ListItemNews {
	
	@JsonBuilder
	public String id;
	@JsonBuilder
	public String title;
	@JsonBuilder
	public String content;
	@JsonBuilder
	public String type;
	@JsonBuilder
	public String send_time;
	@JsonBuilder(defaultValue="0")
	public String unReadNum;
	@JsonBuilder
	public String isRead;
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public ListItemNews(JSONObject job) {
		JsonInject.inject(this,job);
		// A null job returns here and leaves customContent null instead of building it.
		if(job==null)return;
		customContent = new NewsCustomContent(job.optJSONObject("custom"));
	}
	
	public NewsCustomContent customContent;
}
