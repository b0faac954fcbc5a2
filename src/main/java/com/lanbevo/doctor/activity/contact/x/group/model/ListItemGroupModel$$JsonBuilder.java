/*
 * Copies discuss_id, discuss_name, count and is_creator from job into a ListItemGroupModel,
 * reading count as a long and the rest as strings. A key whose lookup is null leaves its field
 * unchanged.
 */
package com.lanbevo.doctor.activity.contact.x.group.model;

import com.pelvofen.json.JsonInject;
import com.pelvofen.json.internal.Utils;

import org.json.JSONObject;

public class ListItemGroupModel$$JsonBuilder {
  public static void inject(JsonInject.Finder fbFinder, ListItemGroupModel tar, JSONObject job) {
    Object jsonValue;
    jsonValue = fbFinder.opt(job, "discuss_id");
    if (jsonValue != null) tar.discuss_id = Utils.toString(jsonValue);
    jsonValue = fbFinder.opt(job, "discuss_name");
    if (jsonValue != null) tar.discuss_name = Utils.toString(jsonValue);
    jsonValue = fbFinder.opt(job, "count");
    if (jsonValue != null) tar.count = Utils.toLong(jsonValue);
    jsonValue = fbFinder.opt(job, "is_creator");
    if (jsonValue != null) tar.is_creator = Utils.toString(jsonValue);
  }
}
