/*
 * Copies discuss_exists as an integer and discuss_id as a string from job into a
 * SingleMessageModel; a key whose lookup is null leaves its field unchanged.
 */
package com.lanbevo.doctor.activity.contact.x.group.model;

import com.pelvofen.json.JsonInject;
import com.pelvofen.json.internal.Utils;

import org.json.JSONObject;

public class SingleMessageModel$$JsonBuilder {
  public static void inject(JsonInject.Finder fbFinder, SingleMessageModel tar, JSONObject job) {
    Object jsonValue;
    jsonValue = fbFinder.opt(job, "discuss_exists");
    if (jsonValue != null) tar.discuss_exists = Utils.toInteger(jsonValue);
    jsonValue = fbFinder.opt(job, "discuss_id");
    if (jsonValue != null) tar.discuss_id = Utils.toString(jsonValue);
  }
}
