/*
 * Holds a signed-in user's profile, filled from a JSON response by the generated builder and then
 * written field by field into UserUtils by store. Annotated fields come from JSON. session_id and
 * push_account are not annotated and stay null unless a caller assigns them before store.
 * hospital_id defaults to "1".
 */
package com.lanbevo.doctor.activity.user.model;

import android.content.Context;

import com.lanbevo.doctor.utils.UserUtils;
import com.pelvofen.json.JsonBuilder;
import com.pelvofen.json.JsonInject;

import org.json.JSONObject;

public class UserModel {
    @JsonBuilder
    public String login_name;
    @JsonBuilder
    public String user_id;
    @JsonBuilder
    public String name;
    @JsonBuilder
    public String phone;
    @JsonBuilder
    public String sex;
    @JsonBuilder
    public String dept_name;
    @JsonBuilder
    public String status;
    @JsonBuilder
    public String question_online;
    @JsonBuilder
    public String skill;
    @JsonBuilder
    public String photo;
    @JsonBuilder
    public String photo_status;
    @JsonBuilder
    public String chronic_online;
    @JsonBuilder
    public String is_advisors;
    @JsonBuilder
    public String is_push;
    @JsonBuilder
    public String is_sound;
    @JsonBuilder
    public String is_vibrate;
    @JsonBuilder
    public String is_disturb;
    @JsonBuilder
    public String role;
    @JsonBuilder
    public String flag;
    @JsonBuilder
    public String chronic_name;
    @JsonBuilder
    public long grade_price_id;
    @JsonBuilder
    public String grade_name;
    @JsonBuilder
    public String token;
    @JsonBuilder
    public String open_id;

    /**
     * Not annotated, so the constructor's injection never sets these; callers must assign them
     * before store, or store passes null.
     */
    public String session_id;
    public String push_account;

    public String hospital_id = "1";
    public UserModel(JSONObject json) {
        JsonInject.inject(this, json);
    }

    /**
     * Writes every profile value into UserUtils and marks the user as logged in.
     */
    public void store(Context c){
        UserUtils.setSession_id(session_id);
        UserUtils.setHospitalCode(hospital_id);
        UserUtils.setLogin_name(login_name);
        UserUtils.setUser_id(user_id);
        UserUtils.setName(name);
        UserUtils.setPhone(phone);
        UserUtils.setSex(sex);
        UserUtils.setDepartment(dept_name);
        UserUtils.setStatus(status);
        UserUtils.setQuestion_online(question_online);
        UserUtils.setSkill(skill);
        UserUtils.setPhoto(photo);
        UserUtils.setPhoto_status(photo_status);
        UserUtils.setChronic_online(chronic_online);
        UserUtils.setIs_advisors(is_advisors);
        UserUtils.setIs_push(is_push);
        UserUtils.setIs_sound(is_sound);
        UserUtils.setIs_vibrate(is_vibrate);
        UserUtils.setIs_disturb(is_disturb);
        UserUtils.setRole(role);
        UserUtils.setFlag(flag);
        UserUtils.setChronic_name(chronic_name);
        // The long is turned into text by concatenation, so a grade_price_id missing from the JSON
        // keeps its default of 0 and is stored as "0".
        UserUtils.setGrade_price_id(grade_price_id + "");
        // Login status is set true on every store call, whatever the field values are.
        UserUtils.setLogin_status(true);
        UserUtils.setGrade_name(grade_name);
        UserUtils.setPush_account(push_account);
        UserUtils.setToken(token);
        UserUtils.setOpenId(open_id);
    }
}
