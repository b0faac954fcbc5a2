/*
 * Copies nine string values from a JSON object into the same-named fields of a ListItemContact. A
 * field is assigned only when finder.opt returns non-null for its key, after conversion with
 * Utils.toString, so absent keys leave fields untouched. resid is not read here; the
 * ListItemContact JSON constructor sets it separately.
 */
package com.lanbevo.doctor.activity.contact.model;

import com.pelvofen.json.JsonInject;
import com.pelvofen.json.internal.Utils;

import org.json.JSONObject;

public class ListItemContact$$JsonBuilder {
  /**
   * Mutates target in place; nothing is returned or allocated besides the converted strings.
   */
  public static void inject(final JsonInject.Finder finder, final ListItemContact target, JSONObject source) {
    Object temp;
    temp = finder.opt(source, "doctor_id");
    if (temp != null) { target.doctor_id = Utils.toString(temp); }
    temp = finder.opt(source, "scy_user_id");
    if (temp != null) { target.scy_user_id = Utils.toString(temp); }
    temp = finder.opt(source, "name");
    if (temp != null) { target.name = Utils.toString(temp); }
    temp = finder.opt(source, "dept_name");
    if (temp != null) { target.dept_name = Utils.toString(temp); }
    temp = finder.opt(source, "phone");
    if (temp != null) { target.phone = Utils.toString(temp); }
    temp = finder.opt(source, "first_letter");
    if (temp != null) { target.first_letter = Utils.toString(temp); }
    temp = finder.opt(source, "photo");
    if (temp != null) { target.photo = Utils.toString(temp); }
    temp = finder.opt(source, "state");
    if (temp != null) { target.state = Utils.toString(temp); }
    temp = finder.opt(source, "discuss_id");
    if (temp != null) { target.discuss_id = Utils.toString(temp); }
  }
}
