/*
 * Holds one scy_user_id string set at construction, with no other state.
 */
package com.lanbevo.doctor.activity.contact.x.group.model;

public class UserIdModel {
    public String scy_user_id;

    public UserIdModel(String id) {
        scy_user_id = id;
    }
}
