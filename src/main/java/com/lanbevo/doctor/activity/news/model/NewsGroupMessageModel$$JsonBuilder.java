/*
 * Copies the sender, content and send-time keys of a JSON object into a NewsGroupMessageModel as
 * Strings through Utils.toString. Each key is assigned only when the finder finds a non-null
 * value, so absent keys keep the field's current value.
 */
package com.lanbevo.doctor.activity.news.model;

import com.pelvofen.json.JsonInject;
import com.pelvofen.json.internal.Utils;

import org.json.JSONObject;

public class NewsGroupMessageModel$$JsonBuilder {
  public static void inject(JsonInject.Finder finder, NewsGroupMessageModel target, JSONObject source) {
    Object object;

    object = finder.opt(source, "sender_to");
    if (object != null) {
      target.sender_to = Utils.toString(object);
    }
    object = finder.opt(source, "sender_name");
    if (object != null) {
      target.sender_name = Utils.toString(object);
    }
    object = finder.opt(source, "content");
    if (object != null) {
      target.content = Utils.toString(object);
    }
    object = finder.opt(source, "send_time");
    if (object != null) {
      target.send_time = Utils.toString(object);
    }
  }
}
