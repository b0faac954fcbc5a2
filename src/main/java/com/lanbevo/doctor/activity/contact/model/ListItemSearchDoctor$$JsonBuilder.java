/*
 * Copies eleven values from a JSON object into a ListItemSearchDoctor. type goes through
 * Utils.toInteger into an int field, and the others go through Utils.toString. A value is assigned
 * only when finder.opt returns non-null for its key. The type copied here does not last, because
 * the ListItemSearchDoctor JSON constructor overwrites it with 1 after injection.
 */
package com.lanbevo.doctor.activity.contact.model;

import com.pelvofen.json.JsonInject;
import com.pelvofen.json.internal.Utils;

import org.json.JSONObject;

public class ListItemSearchDoctor$$JsonBuilder {
  public static void inject(final JsonInject.Finder finder, final ListItemSearchDoctor target, JSONObject source) {
    Object temp;
    temp = finder.opt(source, "doctor_id");
    if (temp != null) { target.doctor_id = Utils.toString(temp); }
    temp = finder.opt(source, "scy_user_id");
    if (temp != null) { target.scy_user_id = Utils.toString(temp); }
    temp = finder.opt(source, "name");
    if (temp != null) { target.name = Utils.toString(temp); }
    temp = finder.opt(source, "first_letter");
    if (temp != null) { target.first_letter = Utils.toString(temp); }
    temp = finder.opt(source, "photo");
    if (temp != null) { target.photo = Utils.toString(temp); }
    temp = finder.opt(source, "state");
    if (temp != null) { target.state = Utils.toString(temp); }
    temp = finder.opt(source, "discuss_id");
    if (temp != null) { target.discuss_id = Utils.toString(temp); }
    temp = finder.opt(source, "dept_name");
    if (temp != null) { target.dept_name = Utils.toString(temp); }
    temp = finder.opt(source, "cornet");
    if (temp != null) { target.cornet = Utils.toString(temp); }
    temp = finder.opt(source, "type");
    // Only non-string conversion in this method; the target field is a primitive int.
    if (temp != null) { target.type = Utils.toInteger(temp); }
    temp = finder.opt(source, "message_id");
    if (temp != null) { target.message_id = Utils.toString(temp); }
  }
}
