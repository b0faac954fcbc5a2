/*
 * Copies the is_creator and discuss_name keys of job into a GroupMessagesModel as strings; a key
 * whose lookup gives null leaves that field unchanged.
 */
package com.lanbevo.doctor.activity.contact.x.group.model;

import com.pelvofen.json.JsonInject;
import com.pelvofen.json.internal.Utils;

import org.json.JSONObject;

public class GroupMessagesModel$$JsonBuilder {
  public static void inject(JsonInject.Finder fbFinder, GroupMessagesModel tar, JSONObject job) {
    Object jsonValue;
    jsonValue = fbFinder.opt(job, "is_creator");
    if (jsonValue != null) tar.is_creator = Utils.toString(jsonValue);
    jsonValue = fbFinder.opt(job, "discuss_name");
    if (jsonValue != null) tar.discuss_name = Utils.toString(jsonValue);
  }
}
