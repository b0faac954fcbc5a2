/*
 * Passes activity results to a registered IntentInterface, together with a function name recorded
 * when the request started. startActivityForResult stores the name under the request code, and
 * onActivityResult hands it back with the result. setIntentInterface must run first, since it sets
 * both the callback and the map.
 */
package com.lanbevo.doctor.base;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.android.camera.Crop;
import com.lanbevo.doctor.utils.WebJSUtils;

import java.util.HashMap;
import java.util.Map;

public class BaseWapActivity extends BaseActivity {
	Map<Integer, String> functionList;
	IntentInterface intentInterface;

	@SuppressLint("UseSparseArrays")
	public void setIntentInterface(IntentInterface intentInterface) {
		this.intentInterface = intentInterface;
		// Each call replaces the map, so names recorded earlier are dropped.
		functionList = new HashMap<Integer, String>();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A request code with no recorded name gives null for function.
		intentInterface.activityResult(requestCode, resultCode, data,
				functionList.get(requestCode));
	}

	public void startActivityForResult(Intent data, int requestCode,
			String function) {
		startActivityForResult(data, requestCode);
		functionList.put(requestCode, function);
		// The camera and gallery codes (1002, 1003) are also stored under Crop.REQUEST_CROP, which
		// then holds the most recent of the two.
		if (WebJSUtils.CHOOSE_BIG_PICTURE == requestCode || (WebJSUtils.TAKE_BIG_PICTURE == requestCode))
			functionList.put(Crop.REQUEST_CROP, function);
	}

	public interface IntentInterface {
		void activityResult(int requestCode, int resultCode, Intent data,
				String function);
	}
}
