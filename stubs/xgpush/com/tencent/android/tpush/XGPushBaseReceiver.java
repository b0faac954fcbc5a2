// Stand-in for the XG push SDK's XGPushBaseReceiver: hands a push broadcast (an explicit intent built with the constants below) to its callbacks.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    public static final int SUCCESS = 0;

    /** A delivered message: extras EXTRA_TITLE, EXTRA_CONTENT, EXTRA_CUSTOM_CONTENT (a JSON string). */
    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    /** A notification clicked or cleared: the message extras plus EXTRA_ACTION_TYPE (an int). */
    public static final String ACTION_NOTIFACTION_CLICKED = "com.tencent.android.tpush.action.NOTIFACTION_CLICKED";
    /** A notification shown: the message extras. */
    public static final String ACTION_NOTIFACTION_SHOWED = "com.tencent.android.tpush.action.NOTIFACTION_SHOWED";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
    public static final String EXTRA_ACTION_TYPE = "action_type";

    @Override
    public void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra(EXTRA_TITLE);
        String content = intent.getStringExtra(EXTRA_CONTENT);
        String custom = intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
        if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            onTextMessage(context, new XGPushTextMessage(title, content, custom));
        } else if (ACTION_NOTIFACTION_CLICKED.equals(intent.getAction())) {
            onNotifactionClickedResult(context, new XGPushClickedResult(
                    intent.getIntExtra(EXTRA_ACTION_TYPE, XGPushClickedResult.NOTIFACTION_CLICKED_TYPE), title, content, custom));
        } else if (ACTION_NOTIFACTION_SHOWED.equals(intent.getAction())) {
            onNotifactionShowedResult(context, new XGPushShowedResult(title, content, custom));
        }
    }

    /**
     * This stub's onReceive never calls the register, unregister and tag callbacks below, while
     * the SDK's receiver calls them when those operations finish.
     */
    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult message);
}
