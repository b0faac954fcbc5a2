/*
 * FragmentActivity base in which Analytics sessions start in onResume and end in onPause, and
 * touch events go unchanged to the superclass.
 */
package com.lanbevo.doctor.base;

import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;

import com.lanbevo.doctor.utils.Analytics;

public class BaseFragmentActivity extends FragmentActivity {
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
