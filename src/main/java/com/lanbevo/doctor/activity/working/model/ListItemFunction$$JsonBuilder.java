/*
 * Fills a ListItemFunction from a JSONObject by checking eight keys in turn. A key overwrites its
 * field only when the finder returns a non-null value, so absent keys leave the field as it was.
 * String fields are converted with Utils.toString, and int_pic with Utils.toInteger.
 */
package com.lanbevo.doctor.activity.working.model;

import com.pelvofen.json.JsonInject;
import com.pelvofen.json.internal.Utils;

import org.json.JSONObject;

public class ListItemFunction$$JsonBuilder {
  public static void inject(final JsonInject.Finder finder, final ListItemFunction target, JSONObject source) {
    Object temp;
    temp = finder.opt(source, "name");
    if (temp != null) { target.name = Utils.toString(temp);}
    temp = finder.opt(source, "type");
    if (temp != null) { target.type = Utils.toString(temp);}
    temp = finder.opt(source, "pic");
    if (temp != null) { target.pic = Utils.toString(temp);}
    temp = finder.opt(source, "url");
    if (temp != null) { target.url = Utils.toString(temp);}
    temp = finder.opt(source, "desc");
    if (temp != null) { target.desc = Utils.toString(temp);}
    temp = finder.opt(source, "color");
    if (temp != null) { target.color = Utils.toString(temp);}
    temp = finder.opt(source, "need_version");
    if (temp != null) { target.need_version = Utils.toString(temp);}
    temp = finder.opt(source, "int_pic");
    if (temp != null) { target.int_pic = Utils.toInteger(temp);}
  }
}
