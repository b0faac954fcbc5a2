/*
 * Receives callbacks from the Tencent XG push SDK through XGPushBaseReceiver. Register, unregister
 * and tag results and shown notifications only build a log line, written when AppConfig.DEBUG is
 * set. A clicked or cleared notification is logged and shown as a toast. A pass-through text
 * message becomes a PushReceiverMessage that NotificationHelper.show turns into in-app handling or
 * a status bar notification.
 */
package com.lanbevo.doctor.push;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.lanbevo.doctor.AppConfig;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends XGPushBaseReceiver {

	/**
	 * Tag for every log line this receiver writes.
	 */
	public static final String LogTag = "TPushReceiver";

	// 通知展示
	@Override
	public void onNotifactionShowedResult(Context context,
			XGPushShowedResult notifiShowedRlt) {
		// The SDK objects are dereferenced below, so null arguments end the callback silently.
		if (context == null || notifiShowedRlt == null) {
			return;
		}
		if (AppConfig.DEBUG) {
			Log.e(LogTag, "您有1条新消息, 通知被展示  " + "<<<<<<"
					+ notifiShowedRlt.toString());
		}
	}

	// 通知点击回调
	@Override
	public void onNotifactionClickedResult(Context context,
			XGPushClickedResult message) {
		if (context == null || message == null) {
			return;
		}
		// The text starts with a marker; action types other than clicked or deleted leave only the
		// marker and are still shown as a toast.
		String text = "<<<<<<";
		if (message.getActionType() == XGPushClickedResult.NOTIFACTION_CLICKED_TYPE) {
			// 通知在通知栏被点击
			text = text + "通知被打开 :" + message;
		} else if (message.getActionType() == XGPushClickedResult.NOTIFACTION_DELETED_TYPE) {
			// 通知被清除
			text = text + "通知被清除 :" + message;
		}
		if (AppConfig.DEBUG) {
			Log.e(LogTag, text);
		}
		// 获取自定义key-value
		String customContent = message.getCustomContent();
		// Only a non-empty custom payload is parsed; a key entry that is present and not JSON null
		// is only logged in debug builds, and malformed JSON is printed and skipped so the toast
		// still shows.
		if (customContent != null && customContent.length() != 0) {
			try {
				JSONObject obj = new JSONObject(customContent);
				if (!obj.isNull("key")) {
					String value = obj.getString("key");
					if (AppConfig.DEBUG) {
						Log.e(LogTag, "get custom value:" + value);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The toast is shown in release builds too, unlike the log lines.
		show(context, text);
	}

	// 消息透传
	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		PushReceiverMessage push = new PushReceiverMessage();
		String text = "<<<<<< 收到信鸽推送消息:" + message.toString();
		// If the custom content is missing or fails to parse, push keeps only title and content.
		// The finally block still hands it on.
		try {
			push.title = message.getTitle();
			push.content = message.getContent();
			JSONObject json = message.getCustomContent() == null ? null : new JSONObject(message.getCustomContent());
			push.setCustomContent(json);
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			NotificationHelper.show(context, push);
		}
		// Logging comes after the handoff, so it runs even when NotificationHelper returns early.
		if (AppConfig.DEBUG) {
			Log.e(LogTag, text);
		}
	}

	// 反注册结果
	@Override
	public void onUnregisterResult(Context context, int errorCode) {
		if (context == null) {
			return;
		}
		String text = "<<<<<<";
		// Any code other than SUCCESS is logged as a failure together with that code.
		if (errorCode == XGPushBaseReceiver.SUCCESS) {
			text += "信鸽反注册成功 ：";
		} else {
			text += "信鸽反注册失败： " + errorCode;
		}
		if (AppConfig.DEBUG) {
			Log.e(LogTag, text);
		}
	}

	// 注册结果
	@Override
	public void onRegisterResult(Context context, int errorCode,
			XGPushRegisterResult message) {
		if (context == null || message == null) {
			return;
		}
		String text = "<<<<<<";
		// On failure the error code is appended right after the message text, with no separator.
		if (errorCode == XGPushBaseReceiver.SUCCESS) {
			// 在这里拿token
			String token = message.getToken();
			text += "信鸽注册成功：" + message;
		} else {
			text += "信鸽注册失败，错误码：" + message + errorCode;
		}
		if (AppConfig.DEBUG) {
			Log.e(LogTag, text);
		}
	}

	// 设置tag结果
	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
		if (context == null) {
			return;
		}
		String text = "<<<<<<";
		// The tag name is quoted in the log line, so an empty name still shows as a pair of
		// quotes.
		if (errorCode == XGPushBaseReceiver.SUCCESS) {
			text += "信鸽tag：\"" + tagName + "\"设置成功";
		} else {
			text += "信鸽tag：\"" + tagName + "\"设置失败,错误码：" + errorCode;
		}
		if (AppConfig.DEBUG) {
			Log.e(LogTag, text);
		}
	}

	// 删除tag结果
	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {
		if (context == null) {
			return;
		}
		String text = "<<<<<<";
		if (errorCode == XGPushBaseReceiver.SUCCESS) {
			text += "信鸽tag：\"" + tagName + "\"删除成功";
		} else {
			text += "信鸽tag：\"" + tagName + "\"删除失败,错误码：" + errorCode;
		}
		if (AppConfig.DEBUG) {
			Log.e(LogTag, text);
		}

	}

	/**
	 * Uses the short toast duration and the context of the callback.
	 */
	private void show(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
