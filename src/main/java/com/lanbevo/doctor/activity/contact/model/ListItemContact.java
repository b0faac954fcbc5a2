/*
 * Represents one row of a contact list, either a contact filled from JSON or a row built directly
 * from a resource id, name, letter and department. getType tells a list adapter which kind a row
 * is, based only on whether resid is zero. For passing rows between components, writeToParcel
 * stores nine strings and then resid, and the Parcel constructor reads them back in exactly that
 * order.
 */
package com.lanbevo.doctor.activity.contact.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanbevo.doctor.ui.MultiTypeViewTypeListener;
import com.pelvofen.json.JsonBuilder;
import com.pelvofen.json.JsonInject;

import org.json.JSONObject;

public class ListItemContact implements MultiTypeViewTypeListener, Parcelable {

    @JsonBuilder
    public String doctor_id;
    @JsonBuilder
    public String scy_user_id;
    @JsonBuilder
    public String name;
    @JsonBuilder
    public String dept_name;
    @JsonBuilder
    public String phone;
    @JsonBuilder
    public String first_letter;
    @JsonBuilder
    public String photo;
    @JsonBuilder
    public String state;
    @JsonBuilder
    public String discuss_id;

    /**
     * Zero marks a JSON-backed contact row, and any other value marks a row built with the
     * four-argument constructor.
     */
    public int resid;

    public ListItemContact(JSONObject json) {
        JsonInject.inject(this, json);
        // Setting resid to 0 after injection guarantees that getType returns 0 for every
        // JSON-built row.
        resid = 0;
    }

    /**
     * A caller that passes resid 0 here gets a row that getType reports as 0, the same as a JSON
     * contact, so pass a non-zero id to get type 1.
     */
    public ListItemContact(int resid, String name, String letter, String dept) {
        this.resid = resid;
        this.name = name;
        this.first_letter = letter;
        this.dept_name = dept;
    }

    @Override
    public int getType() {
        // Example: resid 0 gives 0, and any non-zero resid gives 1.
        return resid == 0 ? 0 : 1;
    }

    /**
     * Reads in the same order as writeToParcel; changing the order in only one of the two methods
     * would put values into the wrong fields.
     */
    protected ListItemContact(Parcel in) {
        doctor_id = in.readString();
        scy_user_id = in.readString();
        name = in.readString();
        dept_name = in.readString();
        phone = in.readString();
        first_letter = in.readString();
        photo = in.readString();
        state = in.readString();
        discuss_id = in.readString();
        resid = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(doctor_id);
        dest.writeString(scy_user_id);
        dest.writeString(name);
        dest.writeString(dept_name);
        dest.writeString(phone);
        dest.writeString(first_letter);
        dest.writeString(photo);
        dest.writeString(state);
        dest.writeString(discuss_id);
        // resid is written last and must stay last, to match the read in the Parcel constructor.
        dest.writeInt(resid);
    }

    public static final Creator<ListItemContact> CREATOR = new Creator<ListItemContact>() {
        public ListItemContact createFromParcel(Parcel source) {
            return new ListItemContact(source);
        }

        public ListItemContact[] newArray(int size) {
            return new ListItemContact[size];
        }
    };
}
