/*
 * Adds passJsonToH5, taking a JSONObject, to the AppContext.ActivityMessageLife hooks.
 */
package com.lanbevo.doctor.push;

import com.lanbevo.doctor.AppContext;

import org.json.JSONObject;

public interface H5MessageLife extends AppContext.ActivityMessageLife {
    public void passJsonToH5(JSONObject json);
}
