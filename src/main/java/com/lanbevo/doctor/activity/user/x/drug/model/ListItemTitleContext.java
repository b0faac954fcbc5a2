/*
 * Holds a title and a body text, either read from JSON through JsonInject.inject or set directly;
 * ListItemTitleContextAdapter renders the body as HTML.
 */
package com.lanbevo.doctor.activity.user.x.drug.model;

import com.pelvofen.json.JsonBuilder;
import com.pelvofen.json.JsonInject;

import org.json.JSONObject;

/** 
 *
 * 通用对象：包含标题和内容
 *
**/ 
public class ListItemTitleContext {

	@JsonBuilder
	public String title;
	@JsonBuilder
	public String context;

	public ListItemTitleContext(JSONObject jsonObject) {
		JsonInject.inject(this, jsonObject);
	}

	public ListItemTitleContext(String title, String context) {
		super();
		this.title = title;
		this.context = context;
	}

}
