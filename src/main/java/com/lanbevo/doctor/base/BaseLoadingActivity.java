/*
 * Creates one loading dialog in onCreate, using the text chosen by getLoadingText. Request code
 * shows and hides it through OnLoadingDialogListener, and onPause also dismisses it so it does not
 * stay up over a paused screen.
 */
package com.lanbevo.doctor.base;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;

import com.lanbevo.doctor.dialog.DialogHelper;
import com.lanbevo.doctor.ui.OnLoadingDialogListener;

/**
 * The Activity twin of BaseLoadingFragment: a loading dialog shown around each request.
 */
public abstract class BaseLoadingActivity<E> extends BaseActivity implements
		OnLoadingDialogListener<E> {

	protected Dialog loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int resId = getLoadingText();
		// A zero id means no custom text, so the default dialog is built. A subclass overrides
		// getLoadingText to supply a string resource.
		if (resId == 0) {
			loading = DialogHelper.loadingDialog(this);
		} else {
			loading = DialogHelper.loadingDialog(this, resId);
		}
	}

	@Override
	public void show() {
		if (loading != null) {
			if (loading.isShowing()) {
				loading.dismiss();
			}
			loading.show();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (loading != null)
			loading.dismiss();
	}

	@Override
	public void dismiss(Message msg) {
		if (loading != null)
			loading.dismiss();
	}

	@Override
	public int getLoadingText() {
		return 0;
	}
}
