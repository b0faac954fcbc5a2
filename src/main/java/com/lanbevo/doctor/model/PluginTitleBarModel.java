/*
 * Builds a title bar description from JSON: three string fields by injection, then a list of
 * ListItemTitleBarFunction entries from the rightList array.
 */
package com.lanbevo.doctor.model;

import com.lanbevo.doctor.utils.ParseUtils;
import com.pelvofen.json.JsonBuilder;
import com.pelvofen.json.JsonInject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PluginTitleBarModel {

    /**
     * Created empty by the field initializer, which runs before the constructor body, so the list
     * exists when rightList is parsed and stays empty when that array is missing or empty.
     */
    public ArrayList<ListItemTitleBarFunction> functions = new ArrayList<ListItemTitleBarFunction>();
    @JsonBuilder
    public String leftType;
    @JsonBuilder
    public String rightType;
    @JsonBuilder
    public String content;

    public PluginTitleBarModel(JSONObject data) {
        JsonInject.inject(this, data);
        JSONArray array = data.optJSONArray("rightList");
        if (array != null && array.length() > 0) {
            ParseUtils.parseList(functions, array, ListItemTitleBarFunction.class);
        }
    }
}
