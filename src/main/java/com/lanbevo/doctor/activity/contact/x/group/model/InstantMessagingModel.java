/*
 * Models one chat message and derives a view type from is_me and msg_format. getType and getUrl
 * expose that type and the content to the media view interface. Messages come from JSON through
 * the constructor, or from msg for local text.
 */
package com.lanbevo.doctor.activity.contact.x.group.model;

import com.lanbevo.doctor.ui.MediaTypeViewUrlListenter;
import com.lanbevo.doctor.utils.DateUtils;
import com.pelvofen.json.JsonBuilder;
import com.pelvofen.json.JsonInject;

import org.json.JSONObject;

/**
 * 即时通信消息
 */
public class InstantMessagingModel implements MediaTypeViewUrlListenter {

    public int type;// 0左文 1左语音 2左图片 3右文 4右语音 5右图片

    @JsonBuilder
    public String scy_user_id;// string 接收方即时通信账号id
    @JsonBuilder
    public String name;// string 名称
    @JsonBuilder
    public String photo;// string 头像
    @JsonBuilder
    public String content;// string 内容
    @JsonBuilder
    public String date;// string 时间
    @JsonBuilder
    public long time;// 时间
    @JsonBuilder
    public String enable;// string 消息id
    @JsonBuilder
    public String is_me;
    @JsonBuilder
    public String msg_format;// string 1文字 2语音 3图片
    @JsonBuilder
    public String voice_time;// 语音消息时长
    @JsonBuilder
    public String position_type = "2";// 1左2右

    public InstantMessagingModel() {

    }

    public InstantMessagingModel(JSONObject json) {
        JsonInject.inject(this, json);
        calculate();
    }

    /**
     * Sets type only when msg_format is "1", "2" or "3". An is_me of "0" picks 0 to 2, and any
     * other value, null included, picks 3 to 5; for example, is_me "1" with msg_format "2" gives
     * 4. Any other format leaves type as it was.
     */
    public void calculate() {
        if ("0".equals(is_me)) {
            if ("1".equals(msg_format)) {
                type = 0;
            } else if ("2".equals(msg_format)) {
                type = 1;
            } else if ("3".equals(msg_format)) {
                type = 2;
            }
        } else {
            if ("1".equals(msg_format)) {
                type = 3;
            } else if ("2".equals(msg_format)) {
                type = 4;
            } else if ("3".equals(msg_format)) {
                type = 5;
            }
        }
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public String getUrl() {
        return content;
    }

    /**
     * Builds a right-side text message of type 3 stamped with DateUtils.getNow; calculate is not
     * run, so is_me and msg_format stay null.
     */
    public static InstantMessagingModel msg(String msg) {
        InstantMessagingModel m = new InstantMessagingModel();
        m.content = msg;
        m.type = 3;
        m.date = DateUtils.getNow();
        return m;
    }
}
