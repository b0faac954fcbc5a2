/*
 * Fragment that shows a modal loading dialog while work runs. The dialog is built once in onCreate
 * from the subclass's text resource, or the default dialog when getLoadingText returns 0. It is
 * shown by show and dismissed by dismiss or on pause.
 */
package com.lanbevo.doctor.base;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;

import com.lanbevo.doctor.dialog.DialogHelper;
import com.lanbevo.doctor.ui.OnLoadingDialogListener;

public abstract class BaseLoadingFragment<T> extends BaseFragment implements
		OnLoadingDialogListener<T> {

	protected Dialog loading;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLoading();
	}

	private void initLoading() {
		int resId = getLoadingText();
		if (resId == 0) {
			loading = DialogHelper.loadingDialog(getActivity());
		} else {
			loading = DialogHelper.loadingDialog(getActivity(), resId);
		}
	}

	@Override
	public void show() {
		if (loading != null) {
			// A dialog already on screen is dismissed and shown again, so it is never stacked.
			if (loading.isShowing()) {
				loading.dismiss();
			}
			loading.show();
		}
	}

	@Override
	public void onPause() {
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
