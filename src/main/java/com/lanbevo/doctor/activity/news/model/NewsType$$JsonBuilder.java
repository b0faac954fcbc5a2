/*
 * Copies a JSON object's keys into a NewsType, skipping any key the finder returns null for, so a
 * missing key keeps the field's prior value.
 */
package com.lanbevo.doctor.activity.news.model;

import com.pelvofen.json.JsonInject;
import com.pelvofen.json.internal.Utils;

import org.json.JSONObject;

public class NewsType$$JsonBuilder {
  public static void inject(JsonInject.Finder finder, NewsType target, JSONObject source) {
    Object object;

    object = finder.opt(source, "type");
    if (object != null) {
      target.type = Utils.toString(object);
    }
    object = finder.opt(source, "name");
    if (object != null) {
      target.name = Utils.toString(object);
    }
    object = finder.opt(source, "icon");
    if (object != null) {
      target.icon = Utils.toString(object);
    }
    object = finder.opt(source, "url");
    if (object != null) {
      target.url = Utils.toString(object);
    }
    // Unlike the other keys, and unlike the String count in ListItemNews, the unread count is
    // converted with Utils.toLong into a long field.
    object = finder.opt(source, "unReadNum");
    if (object != null) {
      target.unReadNum = Utils.toLong(object);
    }
  }
}
