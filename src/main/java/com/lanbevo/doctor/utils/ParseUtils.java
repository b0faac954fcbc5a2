/*
 * Turns JSON into model objects by reflection. Each model class needs a public constructor that
 * takes one JSONObject.
 */
package com.lanbevo.doctor.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Builds models through their (JSONObject) constructors.
 */
public class ParseUtils {

    /**
     * null json gives null.
     */
    public static <T> T parse(JSONObject json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        try {
            // getConstructor finds only public constructors. A missing constructor, or an
            // exception thrown inside one, becomes a RuntimeException naming the class.
            return clazz.getConstructor(JSONObject.class).newInstance(json);
        } catch (Exception e) {
            throw new RuntimeException("can't build " + clazz.getName(), e);
        }
    }

    /**
     * Adds one model per object of the array to list (a new list when null) and returns the list;
     * a null array adds nothing.
     */
    public static <T> ArrayList<T> parseList(ArrayList<T> list, JSONArray array, Class<? extends T> clazz) {
        if (list == null) {
            list = new ArrayList<T>();
        }
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // optJSONObject gives null for elements that are not objects, so for example [{},
                // 5, null] adds one model.
                JSONObject json = array.optJSONObject(i);
                if (json != null) {
                    list.add(parse(json, clazz));
                }
            }
        }
        return list;
    }
}
