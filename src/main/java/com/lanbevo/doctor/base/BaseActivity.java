/*
 * Activity base that starts an Analytics session on each resume, ends it on each pause, and passes
 * touch dispatch straight through.
 */
package com.lanbevo.doctor.base;

import android.app.Activity;
import android.view.MotionEvent;

import com.lanbevo.doctor.utils.Analytics;

public class BaseActivity extends Activity {
	protected void onResume() {
		super.onResume();
		Analytics.onStartSession(this);
	};

	protected void onPause() {
		super.onPause();
		Analytics.onEndSession(this);
	};

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}
}
