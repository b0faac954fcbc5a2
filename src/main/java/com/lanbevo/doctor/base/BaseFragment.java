/*
 * Fragment base that reports session start on resume and session end on pause, along with its
 * hosting activity.
 */
package com.lanbevo.doctor.base;

import android.support.v4.app.Fragment;

import com.lanbevo.doctor.utils.Analytics;

public class BaseFragment extends Fragment {

	@Override
	public void onResume() {
		super.onResume();
		Analytics.onStartSession(this, getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		Analytics.onEndSession(this, getActivity());
	}
}
