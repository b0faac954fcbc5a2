/*
 * FragmentActivity version of the loading and content view swap. show hides the content and
 * reveals the loading view, dismiss hides the loading view, and the content returns only on a 200
 * message.
 */
package com.lanbevo.doctor.base;

import android.os.Message;
import android.view.View;

import com.lanbevo.doctor.ui.OnLoadingDialogListener;
import com.pelvofen.utils.ViewUtils;

public abstract class BaseLoadViewFragmentActivity<T>
                                                   extends
                                                   BaseFragmentActivity
                                                   implements
                                                   OnLoadingDialogListener<T> {
	protected View contentView, loadView;

	protected abstract int contentResId();

	protected abstract int loadResId();

	@Override
	public void show() {
		if (loadView == null) {
			loadView = findViewById(loadResId());
		}
		if (contentView == null) {
			contentView = findViewById(contentResId());
		}
		// Lookups are retried on each call until both ids resolve. If either view is still
		// missing, show throws instead of toggling.
		if (loadView == null || contentView == null) {
			throw new RuntimeException(
					"loadView or contentView is null, you need suport contentResId or loadResId");
		}
		ViewUtils.setGone(loadView, false);
		ViewUtils.setGone(contentView, true);
	}

	@Override
	public void dismiss(Message msg) {
		ViewUtils.setGone(loadView, true);
		// Any code other than 200 leaves both views hidden.
		if (msg.what == 200) {
			ViewUtils.setGone(contentView, false);
		}
	}

	@Override
	public int getLoadingText() {
		return 0;
	}
}
