/*
 * Swaps a loading view and a content view within the activity's own layout as the loading
 * callbacks run. Subclasses give both view ids, and the views are looked up lazily on the first
 * show, so show must run before dismiss.
 */
package com.lanbevo.doctor.base;

import android.os.Message;
import android.view.View;

import com.lanbevo.doctor.ui.OnLoadingDialogListener;
import com.pelvofen.utils.ViewUtils;

public abstract class BaseLoadViewActivity<T> extends BaseActivity
		implements OnLoadingDialogListener<T> {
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
		// Only a message whose what is 200 reveals the content; any other code leaves both views
		// hidden.
		if (msg.what == 200) {
			ViewUtils.setGone(contentView, false);
		}
	}

	@Override
	public int getLoadingText() {
		return 0;
	}
}
