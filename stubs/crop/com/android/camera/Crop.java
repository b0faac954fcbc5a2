// Stand-in for the image crop library's Crop: starts CropImageActivity, whose result comes back with request code REQUEST_CROP.
package com.android.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

public class Crop {

    public static final int REQUEST_CROP = 10;
    static final String EXTRA_SCALE = "scale";
    /** The side of the square a scaled crop is written at. */
    static final int SCALE_SIZE = 640;

    private final Intent intent = new Intent();

    public Crop(Uri source) {
        intent.setData(source);
    }

    public Crop output(Uri output) {
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        return this;
    }

    public Crop asScale(boolean scale) {
        intent.putExtra(EXTRA_SCALE, scale);
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(intent.setClass(activity, CropImageActivity.class), REQUEST_CROP);
    }

    public void start(Context context, Fragment fragment) {
        fragment.startActivityForResult(intent.setClass(context, CropImageActivity.class), REQUEST_CROP);
    }
}
