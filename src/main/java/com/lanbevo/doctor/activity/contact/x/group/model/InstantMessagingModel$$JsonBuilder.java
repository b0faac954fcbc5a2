/*
 * Fills an InstantMessagingModel from job with one key per field: time becomes a long through
 * Utils.toLong, and every other key becomes a string through Utils.toString. Each key is looked up
 * through fbFinder and written only when the result is non-null. An absent key keeps the field's
 * existing value, so position_type, for example, keeps its default "2".
 */
package com.lanbevo.doctor.activity.contact.x.group.model;

import com.pelvofen.json.JsonInject;
import com.pelvofen.json.internal.Utils;

import org.json.JSONObject;

public class InstantMessagingModel$$JsonBuilder {
  public static void inject(JsonInject.Finder fbFinder, InstantMessagingModel tar, JSONObject job) {
    Object jsonValue;
    jsonValue = fbFinder.opt(job, "scy_user_id");
    if (jsonValue != null) tar.scy_user_id = Utils.toString(jsonValue);
    jsonValue = fbFinder.opt(job, "name");
    if (jsonValue != null) tar.name = Utils.toString(jsonValue);
    jsonValue = fbFinder.opt(job, "photo");
    if (jsonValue != null) tar.photo = Utils.toString(jsonValue);
    jsonValue = fbFinder.opt(job, "content");
    if (jsonValue != null) tar.content = Utils.toString(jsonValue);
    jsonValue = fbFinder.opt(job, "date");
    if (jsonValue != null) tar.date = Utils.toString(jsonValue);
    jsonValue = fbFinder.opt(job, "time");
    // time is the only numeric field here; the rest stay strings even when they hold numbers, as
    // msg_format does.
    if (jsonValue != null) tar.time = Utils.toLong(jsonValue);
    jsonValue = fbFinder.opt(job, "enable");
    if (jsonValue != null) tar.enable = Utils.toString(jsonValue);
    jsonValue = fbFinder.opt(job, "is_me");
    if (jsonValue != null) tar.is_me = Utils.toString(jsonValue);
    jsonValue = fbFinder.opt(job, "msg_format");
    if (jsonValue != null) tar.msg_format = Utils.toString(jsonValue);
    jsonValue = fbFinder.opt(job, "voice_time");
    if (jsonValue != null) tar.voice_time = Utils.toString(jsonValue);
    jsonValue = fbFinder.opt(job, "position_type");
    if (jsonValue != null) tar.position_type = Utils.toString(jsonValue);
  }
}
