/*
 * Copies the four known keys of a JSON object into the matching String fields of a
 * NewsCustomContent through Utils.toString. Keys whose finder lookup is null are skipped, leaving
 * those fields unchanged, which on a new object means null.
 */
package com.lanbevo.doctor.activity.news.model;

import com.pelvofen.json.JsonInject;
import com.pelvofen.json.internal.Utils;

import org.json.JSONObject;

public class NewsCustomContent$$JsonBuilder {
  public static void inject(JsonInject.Finder finder, NewsCustomContent target, JSONObject source) {
    Object object;

    object = finder.opt(source, "msg_format");
    if (object != null) {
      target.msg_format = Utils.toString(object);
    }
    object = finder.opt(source, "icon");
    if (object != null) {
      target.icon = Utils.toString(object);
    }
    object = finder.opt(source, "is_me");
    if (object != null) {
      target.is_me = Utils.toString(object);
    }
    object = finder.opt(source, "msg_status");
    if (object != null) {
      target.msg_status = Utils.toString(object);
    }
  }
}
