/*
 * Reports page and session tracking to MobclickAgent for activities and fragments. Each start
 * method opens a page under the runtime class name and resumes the session. The matching end
 * method closes that page and pauses the session. Exceptions thrown inside the agent calls are
 * printed and swallowed, so tracking does not interrupt the caller.
 */
package com.lanbevo.doctor.utils;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.lanbevo.doctor.AppConfig;
import com.umeng.analytics.MobclickAgent;

/**
 * Umeng 记录工具类
 *
 */
public final class Analytics {
    private static final String TAG = Analytics.class.getSimpleName();

    /**
     * 进入 Activity
     * 
     */
    public static void onStartSession(Context context) {
        if (AppConfig.DEBUG)
            Log.d(TAG, context.getClass().getName());

        try {
            // The page name is the runtime class name, so the end call must receive an object of
            // the same class for the page to close.
            MobclickAgent.onPageStart(context.getClass().getName());
            MobclickAgent.onResume(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出 Activity
     * 
     */
    public static void onEndSession(Context context) {
        try {
            MobclickAgent.onPageEnd(context.getClass().getName());
            MobclickAgent.onPause(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入 Fragment
     * 
     */
    public static void onStartSession(Fragment frament, Context activity) {
        if (AppConfig.DEBUG)
            Log.d(TAG, frament.getClass().getName());
        try {
            // For fragments the page name comes from the fragment, while the session is resumed
            // against the host context passed as activity.
            MobclickAgent.onPageStart(frament.getClass().getName());
            MobclickAgent.onResume(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出 Fragment
     * 
     * @param frament
     */
    public static void onEndSession(Fragment frament, Context activity) {
        try {
            MobclickAgent.onPageEnd(frament.getClass().getName());
            MobclickAgent.onPause(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
