/*
 * Fills a UserModel from a JSON object one key at a time. For each annotated field it asks the
 * finder for the key of the same name, and when a value comes back it converts and assigns it. A
 * key the finder returns null for leaves that field's current value, so defaults set by the model
 * survive. Every field is converted to a string except grade_price_id, which goes through the long
 * conversion.
 */
package com.lanbevo.doctor.activity.user.model;

import com.pelvofen.json.JsonInject;
import com.pelvofen.json.internal.Utils;

import org.json.JSONObject;

public class UserModel$$JsonBuilder {
  public static void inject(JsonInject.Finder finder, UserModel target, JSONObject source) {
    Object temp;

    // Each block follows the same pattern and temp is reused, so each null check must stay
    // directly before its own assignment.
    temp = finder.opt(source, "login_name");
    if(temp != null) { 
      target.login_name = Utils.toString(temp);
    }
    temp = finder.opt(source, "user_id");
    if(temp != null) { 
      target.user_id = Utils.toString(temp);
    }
    temp = finder.opt(source, "name");
    if(temp != null) { 
      target.name = Utils.toString(temp);
    }
    temp = finder.opt(source, "phone");
    if(temp != null) { 
      target.phone = Utils.toString(temp);
    }
    temp = finder.opt(source, "sex");
    if(temp != null) { 
      target.sex = Utils.toString(temp);
    }
    temp = finder.opt(source, "dept_name");
    if(temp != null) { 
      target.dept_name = Utils.toString(temp);
    }
    temp = finder.opt(source, "status");
    if(temp != null) { 
      target.status = Utils.toString(temp);
    }
    temp = finder.opt(source, "question_online");
    if(temp != null) { 
      target.question_online = Utils.toString(temp);
    }
    temp = finder.opt(source, "skill");
    if(temp != null) { 
      target.skill = Utils.toString(temp);
    }
    temp = finder.opt(source, "photo");
    if(temp != null) { 
      target.photo = Utils.toString(temp);
    }
    temp = finder.opt(source, "photo_status");
    if(temp != null) { 
      target.photo_status = Utils.toString(temp);
    }
    temp = finder.opt(source, "chronic_online");
    if(temp != null) { 
      target.chronic_online = Utils.toString(temp);
    }
    temp = finder.opt(source, "is_advisors");
    if(temp != null) { 
      target.is_advisors = Utils.toString(temp);
    }
    temp = finder.opt(source, "is_push");
    if(temp != null) { 
      target.is_push = Utils.toString(temp);
    }
    temp = finder.opt(source, "is_sound");
    if(temp != null) { 
      target.is_sound = Utils.toString(temp);
    }
    temp = finder.opt(source, "is_vibrate");
    if(temp != null) { 
      target.is_vibrate = Utils.toString(temp);
    }
    temp = finder.opt(source, "is_disturb");
    if(temp != null) { 
      target.is_disturb = Utils.toString(temp);
    }
    temp = finder.opt(source, "role");
    if(temp != null) { 
      target.role = Utils.toString(temp);
    }
    temp = finder.opt(source, "flag");
    if(temp != null) { 
      target.flag = Utils.toString(temp);
    }
    temp = finder.opt(source, "chronic_name");
    if(temp != null) { 
      target.chronic_name = Utils.toString(temp);
    }
    // This is the only numeric field, so its value goes through Utils.toLong rather than toString.
    temp = finder.opt(source, "grade_price_id");
    if(temp != null) { 
      target.grade_price_id = Utils.toLong(temp);
    }
    temp = finder.opt(source, "grade_name");
    if(temp != null) { 
      target.grade_name = Utils.toString(temp);
    }
    temp = finder.opt(source, "token");
    if(temp != null) { 
      target.token = Utils.toString(temp);
    }
    // open_id is the last key read; session_id, push_account and hospital_id on the model have no
    // block here, so JSON never sets them.
    temp = finder.opt(source, "open_id");
    if(temp != null) { 
      target.open_id = Utils.toString(temp);
    }
  }
}
