/*
 * Static helpers that show a short or long Toast. Every overload ends in show(Context, String,
 * int), which does nothing when the context is null.
 */
package com.lanbevo.doctor.utils;

import android.content.Context;
import android.widget.Toast;

public final class Toaster {

	public static void show(Context context, String msg) {
		show(context, msg, Toast.LENGTH_SHORT);
	}

	/**
	 * The resource ID is resolved through the application context; a null context skips both the
	 * lookup and the toast.
	 */
	public static void show(Context context, int msgId) {
		if (context != null) {
			show(context, context.getApplicationContext().getString(msgId), Toast.LENGTH_SHORT);
		}
	}

	public static void showLong(Context context, String msg) {
		show(context, msg, Toast.LENGTH_LONG);
	}

	public static void showLong(Context context, int msgId) {
		if (context != null) {
			show(context, context.getApplicationContext().getString(msgId), Toast.LENGTH_LONG);
		}
	}

	public static void show(Context context, String msg, int duration) {
		if (context != null) {
			// The application context is passed so that the toast holds no reference to the
			// caller's Activity.
			Toast.makeText(context.getApplicationContext(), msg, duration).show();
		}
	}
}
