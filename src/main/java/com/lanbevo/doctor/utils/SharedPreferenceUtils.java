/*
 * Holds the preference key names and lazily opens the app's one private SharedPreferences file,
 * named by AppConfig.APP_NAME.
 */
package com.lanbevo.doctor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanbevo.doctor.AppConfig;
import com.lanbevo.doctor.AppContext;

public class SharedPreferenceUtils {
	public static final String KEY_USER_NAME = "user_name";
	public static final String KEY_GUIDE_ACTIVITY = "guide_activity";
	public static final String KEY_SERVER_URL = "server_url";
	private static SharedPreferences sp;

	/**
	 * Fetched from the application context on the first call and cached in sp for every later
	 * call.
	 */
	public static SharedPreferences getSharedPreferences(){
		if(sp == null){
			sp = AppContext.getAppContext().getSharedPreferences(AppConfig.APP_NAME, Context.MODE_PRIVATE);
		}
		return sp;
	}
}
