/*
 * Holds one push payload. setCustomContent copies fields from the custom JSON, and toString
 * returns that JSON as text.
 */
package com.lanbevo.doctor.push;

import java.io.Serializable;

import org.json.JSONObject;

public final class PushReceiverMessage implements Serializable {
    private static final long serialVersionUID = 3264637344650568178L;

    /*
     * 消息类型；
     */
    public String msg_type;

    /**
     * The sound, notify and vibrate flags default to "1", and setCustomContent keeps "1" when the
     * key is absent.
     */
    public String is_sound = "1";

    public String is_notify = "1";

    public String is_vibrate = "1";

    /*
     * 消息描述
     */
    public String content;

    /*
     * 消息标题
     */
    public String title;

    public String date;

    public String target_id;

    public String send_id;

    public String name;

    public String message_id;

    public JSONObject costom_json;

    public boolean isH5;

    /**
     * A null json stores null and leaves every field unchanged. Otherwise optString turns each
     * missing key into "", apart from the three flags. content and title are not set here.
     */
    public void setCustomContent(JSONObject json) {
        costom_json = json;

        if (json != null) {
            is_notify = json.optString("is_notify", "1");
            is_sound = json.optString("is_sound", "1");
            is_vibrate = json.optString("is_vibrate", "1");
            msg_type = json.optString("msg_type");
            target_id = json.optString("target_id");
            send_id = json.optString("send_id");
            date = json.optString("date");
            name = json.optString("name");
            message_id = json.optString("message_id");
            // Only the presence of key "H" counts, whatever its value.
            isH5 = json.has("H");
        }

    }

    @Override
    public String toString() {
        // Returns null itself, not the text "null", when no JSON has been set.
        return costom_json != null ? costom_json.toString() : null;
    }

}
