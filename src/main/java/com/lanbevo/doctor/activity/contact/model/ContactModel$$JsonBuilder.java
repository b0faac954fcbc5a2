/*
 * Copies eleven string values out of a JSON object into the same-named public fields of a
 * ContactModel. Each key is looked up through the finder, and only a non-null result is converted
 * with Utils.toString and assigned. A key that yields null leaves its field holding whatever it
 * had before. Because each key is independent, the order of the lookups does not matter, and one
 * missing key does not stop the rest from being copied.
 */
package com.lanbevo.doctor.activity.contact.model;

import com.pelvofen.json.JsonInject;
import com.pelvofen.json.internal.Utils;

import org.json.JSONObject;

public class ContactModel$$JsonBuilder {
  /**
   * Writes into target in place and returns nothing, so the caller must pass an already
   * constructed object.
   */
  public static void inject(final JsonInject.Finder finder, final ContactModel target, JSONObject source) {
    Object temp;
    temp = finder.opt(source, "scy_user_id");
    // The null check means a missing key never overwrites an earlier value; on a fresh
    // ContactModel the field simply stays null.
    if (temp != null) { target.scy_user_id = Utils.toString(temp); }
    temp = finder.opt(source, "name");
    if (temp != null) { target.name = Utils.toString(temp); }
    temp = finder.opt(source, "dept_name");
    if (temp != null) { target.dept_name = Utils.toString(temp); }
    temp = finder.opt(source, "is_leader");
    if (temp != null) { target.is_leader = Utils.toString(temp); }
    temp = finder.opt(source, "phone");
    if (temp != null) { target.phone = Utils.toString(temp); }
    temp = finder.opt(source, "cornet");
    if (temp != null) { target.cornet = Utils.toString(temp); }
    temp = finder.opt(source, "doctor_number");
    if (temp != null) { target.doctor_number = Utils.toString(temp); }
    temp = finder.opt(source, "group_name");
    if (temp != null) { target.group_name = Utils.toString(temp); }
    temp = finder.opt(source, "photo");
    if (temp != null) { target.photo = Utils.toString(temp); }
    temp = finder.opt(source, "state");
    if (temp != null) { target.state = Utils.toString(temp); }
    temp = finder.opt(source, "discuss_id");
    if (temp != null) { target.discuss_id = Utils.toString(temp); }
  }
}
