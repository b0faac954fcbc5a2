/*
 * Holds one id and name pair, built from JSON, from explicit values, or empty.
 */
package com.lanbevo.doctor.activity.user.x.drug.model;

import com.pelvofen.json.JsonBuilder;
import com.pelvofen.json.JsonInject;

import java.util.Comparator;

import org.json.JSONObject;

public class ListItemIdName {

	@JsonBuilder
	public String name;// 药品名称
	@JsonBuilder
	public long id; // 药品ID
	@JsonBuilder
	public long relation_id; // 关联ID

	public ListItemIdName(JSONObject jsonObject) {
		JsonInject.inject(this, jsonObject);
	}

	public ListItemIdName() {
		super();
	}

	/**
	 * relation_id is not set here and stays 0.
	 */
	public ListItemIdName(long id, String name) {
		super();
		this.name = name;
		this.id = id;
	}

	/**
	 * Sorts items by ascending id using the difference of the ids; ids 5 and 3 give 2, so 5 sorts
	 * after 3.
	 */
	public static class ById<E extends ListItemIdName> implements Comparator<E> {
		@Override
		public int compare(E object1, E object2) {

			return (int) (object1.id - object2.id);
		}
	}
}
