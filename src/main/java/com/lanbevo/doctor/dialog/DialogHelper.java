/*
 * Static factory for the app's dialogs: a loading dialog with chosen text, a confirmation for
 * deleting news, and message and confirm alerts built from a title, a message and button labels.
 * The short overloads fill in the tip title and the ok and cancel texts from resources, then call
 * the full versions. Every method returns a created dialog that has not been shown.
 */
package com.lanbevo.doctor.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lanrelor.rubik.doctor.R;

public final class DialogHelper {

	private DialogHelper() {
	}

	public static Dialog loadingDialog(Context context) {
		// Uses the default loading text resource.
		return loadingDialog(context, R.string.dialog_loading_text);
	}

	public static Dialog loadingDialog(Context context, int resId) {
		LoadingDialog loading = new LoadingDialog(context);
		loading.setResId(resId);
		return loading;
	}

	public static Dialog deleteNews(Context context, DialogInterface.OnClickListener listener) {
		AlertDialog.Builder b = new AlertDialog.Builder(context);
		b.setTitle(R.string.dialog_title);
		b.setMessage(R.string.dialog_news_delete);
		// The cancel button has no listener, so it only closes the dialog.
		b.setNegativeButton(R.string.dialog_cancle, null);
		b.setPositiveButton(R.string.dialog_ok, listener);
		return b.create();
	}

	public static Dialog message(Context mContext, String mes, DialogInterface.OnClickListener listener) {
		String title = mContext.getString(R.string.tip);
		String leftBtn = mContext.getString(R.string.tip_ok);
		String rightBtn = mContext.getString(R.string.tip_cancel);
		// tip_ok goes in as leftBtn and tip_cancel as rightBtn, so listener answers the ok text
		// and the cancel button has no listener.
		return message(mContext, title, mes, listener, null, leftBtn, rightBtn);
	}

	public static Dialog message(Context mContext, String title, String mes, DialogInterface.OnClickListener listener) {
		String leftBtn = mContext.getString(R.string.tip_ok);
		String rightBtn = mContext.getString(R.string.tip_cancel);
		return message(mContext, title, mes, listener, null, leftBtn, rightBtn);
	}

	public static Dialog message(Context mContext, String title, String mes, DialogInterface.OnClickListener listener,
			DialogInterface.OnClickListener negativeListener, String leftBtn, String rightBtn) {
		AlertDialog.Builder b = new AlertDialog.Builder(mContext);
		b.setTitle(title);
		b.setMessage(mes);
		// As in confirm(), leftBtn takes the negative slot with listener; rightBtn answers negativeListener.
		if (leftBtn != null) {
			b.setNegativeButton(leftBtn, listener);
		}
		// A null label leaves that button out; with both labels null, the dialog has no buttons.
		if (rightBtn != null) {
			b.setPositiveButton(rightBtn, negativeListener);
		}
		return b.create();
	}

	public static Dialog confirm(Context mContext, String mes, DialogInterface.OnClickListener listener) {
		String title = mContext.getString(R.string.tip);
		String tip_ok = mContext.getString(R.string.tip_ok);
		// tip_ok goes in as leftBtn, so listener is attached to the only button.
		return confirm(mContext, title, mes, listener, tip_ok);
	}

	public static Dialog confirm(Context mContext, String title, String mes, DialogInterface.OnClickListener listener,
			String leftBtn) {
		AlertDialog.Builder b = new AlertDialog.Builder(mContext);
		b.setTitle(title);
		b.setMessage(mes);
		// At most one button is added, in the negative slot, and a null label gives a dialog with
		// no buttons.
		if (leftBtn != null) {
			b.setNegativeButton(leftBtn, listener);
		}
		return b.create();
	}

}
