package com.lanbevo.doctor.base;

import android.annotation.SuppressLint;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class BaseWapActivity extends BaseActivity {
	Map<Integer, String> functionList;
	IntentInterface intentInterface;

	/**
	 * Must run before any result request, as it creates the map; each call clears earlier entries.
	 */
	@SuppressLint("UseSparseArrays")
	public void setIntentInterface(IntentInterface intentInterface) {
		this.intentInterface = intentInterface;
		functionList = new HashMap<Integer, String>();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// function is null for a requestCode never passed to the three-argument
		// startActivityForResult.
		intentInterface.activityResult(requestCode, resultCode, data,
				functionList.get(requestCode));
	}

	public void startActivityForResult(Intent data, int requestCode,
			String function) {
		startActivityForResult(data, requestCode);
		functionList.put(requestCode, function);
		// Codes 1002 and 1003 are also stored under key 10, which then holds the most recent of
		// the two.
		if (1003 == requestCode || (1002 == requestCode))
			functionList.put(10, function);
	}

	public interface IntentInterface {
		void activityResult(int requestCode, int resultCode, Intent data,
				String function);
	}
}
