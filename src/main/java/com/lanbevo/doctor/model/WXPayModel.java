/*
 * Holds payment request values read from JSON, all as strings; every field uses its own name as
 * the key except wx_package, which uses package.
 */
package com.lanbevo.doctor.model;

import com.pelvofen.json.JsonBuilder;
import com.pelvofen.json.JsonInject;

import org.json.JSONObject;

public class WXPayModel {

    @JsonBuilder
    public String appid;

    @JsonBuilder
    public String noncestr;

    @JsonBuilder
    public String timestamp;

    @JsonBuilder
    public String partnerid;

    @JsonBuilder
    public String prepayid;

    @JsonBuilder(value = "package")
    public String wx_package;

    @JsonBuilder
    public String sign;

    public WXPayModel(JSONObject data) {
        JsonInject.inject(this, data);
    }

}
