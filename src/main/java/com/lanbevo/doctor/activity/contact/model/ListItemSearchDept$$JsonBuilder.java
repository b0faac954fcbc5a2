/*
 * Copies seven values from a JSON object into a ListItemSearchDept. office_tel_id is converted
 * with Utils.toLong into a primitive long, and the rest go through Utils.toString. Each value is
 * assigned only when finder.opt returns non-null, so a missing office_tel_id leaves the long at
 * its default 0.
 */
package com.lanbevo.doctor.activity.contact.model;

import com.pelvofen.json.JsonInject;
import com.pelvofen.json.internal.Utils;

import org.json.JSONObject;

public class ListItemSearchDept$$JsonBuilder {
  public static void inject(final JsonInject.Finder finder, final ListItemSearchDept target, JSONObject source) {
    Object temp;
    temp = finder.opt(source, "address");
    if (temp != null) { target.address = Utils.toString(temp); }
    temp = finder.opt(source, "director");
    if (temp != null) { target.director = Utils.toString(temp); }
    temp = finder.opt(source, "office_tel_id");
    // The target field is a primitive long, unlike the String fields around it.
    if (temp != null) { target.office_tel_id = Utils.toLong(temp); }
    temp = finder.opt(source, "interline");
    if (temp != null) { target.interline = Utils.toString(temp); }
    temp = finder.opt(source, "dept_name");
    if (temp != null) { target.dept_name = Utils.toString(temp); }
    temp = finder.opt(source, "other");
    if (temp != null) { target.other = Utils.toString(temp); }
    temp = finder.opt(source, "outline");
    if (temp != null) { target.outline = Utils.toString(temp); }
  }
}
