/*
 * Adds only a one-argument constructor to NetworkedCacheableImageView; all loading behaviour comes
 * from that parent.
 */
package com.lanbevo.doctor.widget;

import android.content.Context;

/**
 * One page of the image viewer: a cached network image, fitted in the page.
 */
public class PhotoCacheImageView extends NetworkedCacheableImageView {

    public PhotoCacheImageView(Context context) {
        super(context);
    }
}
