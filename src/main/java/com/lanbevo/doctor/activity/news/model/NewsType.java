/*
 * Message category model: JsonInject fills its own fields, then each entry of the list_msg array
 * is parsed into a ListItemNews and stamped with this category's type.
 */
package com.lanbevo.doctor.activity.news.model;

import com.lanbevo.doctor.utils.ParseUtils;
import com.pelvofen.json.JsonBuilder;
import com.pelvofen.json.JsonInject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 消息模型
 */
public class NewsType {
	@JsonBuilder
	public String type;
	
	@JsonBuilder
	public String name;
	
	@JsonBuilder
	public String icon;
	
	@JsonBuilder
	public String url;
	
	@JsonBuilder
	public long unReadNum;

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public NewsType(JSONObject job) {
		JsonInject.inject(this,job);
		// job is dereferenced directly here, so callers must pass a non-null object.
		JSONArray jarray = job.optJSONArray("list_msg");
        list_msg = new ArrayList<ListItemNews>();
        // list_msg is created before this check, so a missing array still yields an empty list
        // rather than null.
        if(jarray==null)return;
        for (int i=0;i<jarray.length();i++){
			ListItemNews item = ParseUtils.parse(jarray.optJSONObject(i), ListItemNews.class);
			// The category's type overwrites any type the item read from its own JSON.
			item.type = type;
        	list_msg.add(item);
		}
	}
	public ArrayList<ListItemNews> list_msg;
}
