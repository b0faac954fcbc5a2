/*
 * Fetches the shared BitmapLruCache from the Application object, which must implement
 * NetworkedCacheableImageView.BitmapLruCacheListener. Any context works because it is resolved to
 * the application context first. A null context or a null cache throws NullPointerException, and
 * an application without the interface throws IllegalArgumentException.
 */
package com.lanbevo.doctor.utils;

import android.content.Context;

import com.lanbevo.doctor.widget.NetworkedCacheableImageView;

import uk.co.senab.bitmapcache.BitmapLruCache;

public class BitmapCacheUtils {

    public static BitmapLruCache getBitmapCache(Context context) {
        if (null == context) {
            throw new NullPointerException("Context can't null");
        }
        Context app = context.getApplicationContext();

        if (app instanceof NetworkedCacheableImageView.BitmapLruCacheListener) {
            BitmapLruCache mCache = ((NetworkedCacheableImageView.BitmapLruCacheListener) app).getBitmapLruCache();
            if (null != mCache) {
                return mCache;
            } else {
                throw new NullPointerException("Application#getBitmapLruCache() can't return null");
            }
        } else {
            throw new IllegalArgumentException("Application class need implements BitmapLruCacheListener");
        }
    }

}
