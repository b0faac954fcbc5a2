/*
 * Fills a DrugDetailModel from a JSONObject one key at a time, and each key is spelled the same as
 * the field it fills. A key is read through finder.opt and written only when that call returns
 * non-null, so absent keys leave their fields as they were: 0 for id and null for the strings on a
 * new model. id is converted with Utils.toLong, and every other value with Utils.toString.
 */
package com.lanbevo.doctor.activity.user.x.drug.model;

import com.pelvofen.json.JsonInject;
import com.pelvofen.json.internal.Utils;

import org.json.JSONObject;

public class DrugDetailModel$$JsonBuilder {
    public static void inject(final JsonInject.Finder finder, final DrugDetailModel target, JSONObject source) {
        // One holder serves every key; it is overwritten before each test, so no value carries
        // over to the next field.
        Object value = null;
        value = finder.opt(source, "id");
        if (value != null) {
            target.id = Utils.toLong(value);
        }
        value = finder.opt(source, "name");
        if (value != null) {
            target.name = Utils.toString(value);
        }
        value = finder.opt(source, "common_name");
        if (value != null) {
            target.common_name = Utils.toString(value);
        }
        value = finder.opt(source, "forensic_classification");
        if (value != null) {
            target.forensic_classification = Utils.toString(value);
        }
        value = finder.opt(source, "component");
        if (value != null) {
            target.component = Utils.toString(value);
        }
        value = finder.opt(source, "dosage");
        if (value != null) {
            target.dosage = Utils.toString(value);
        }
        value = finder.opt(source, "indication");
        if (value != null) {
            target.indication = Utils.toString(value);
        }
        value = finder.opt(source, "contraindications");
        if (value != null) {
            target.contraindications = Utils.toString(value);
        }
        value = finder.opt(source, "precautions");
        if (value != null) {
            target.precautions = Utils.toString(value);
        }
        value = finder.opt(source, "adverse_reactions");
        if (value != null) {
            target.adverse_reactions = Utils.toString(value);
        }
        value = finder.opt(source, "company");
        if (value != null) {
            target.company = Utils.toString(value);
        }
    }
}
