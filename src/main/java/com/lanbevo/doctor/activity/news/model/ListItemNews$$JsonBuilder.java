/*
 * Copies known keys of a JSON object into the matching String fields of a ListItemNews, converting
 * each value with Utils.toString. A field is written only when the finder returns a non-null
 * value, so a missing key leaves whatever the field held before.
 */
package com.lanbevo.doctor.activity.news.model;

import com.pelvofen.json.JsonInject;
import com.pelvofen.json.internal.Utils;

import org.json.JSONObject;

public class ListItemNews$$JsonBuilder {
  public static void inject(JsonInject.Finder finder, ListItemNews target, JSONObject source) {
    Object object;

    // Every key below follows this same lookup, null check and assignment.
    object = finder.opt(source, "id");
    if (object != null) {
      target.id = Utils.toString(object);
    }
    object = finder.opt(source, "title");
    if (object != null) {
      target.title = Utils.toString(object);
    }
    object = finder.opt(source, "content");
    if (object != null) {
      target.content = Utils.toString(object);
    }
    object = finder.opt(source, "type");
    if (object != null) {
      target.type = Utils.toString(object);
    }
    object = finder.opt(source, "send_time");
    if (object != null) {
      target.send_time = Utils.toString(object);
    }
    object = finder.opt(source, "unReadNum");
    if (object != null) {
      target.unReadNum = Utils.toString(object);
    }
    object = finder.opt(source, "isRead");
    if (object != null) {
      target.isRead = Utils.toString(object);
    }
  }
}
