/*
 * Copies the "id" and "position" keys of a JSON object onto a ListItemPosition, converting each
 * value; a key the finder returns null for leaves its field unchanged.
 */
package com.lanbevo.doctor.activity.user.model;

import com.pelvofen.json.JsonInject;
import com.pelvofen.json.internal.Utils;

import org.json.JSONObject;

public class ListItemPosition$$JsonBuilder {
  public static void inject(JsonInject.Finder finder, ListItemPosition target, JSONObject source) {
    Object temp;

    temp = finder.opt(source, "id");
    if(temp != null) { 
      target.id = Utils.toLong(temp);
    }
    temp = finder.opt(source, "position");
    if(temp != null) { 
      target.position = Utils.toString(temp);
    }
  }
}
