/*
 * Loads network images into ImageViews. A cached bitmap is shown at once; otherwise a placeholder
 * resource is shown and a background download starts. A static LRU cache holds bitmaps across
 * instances, and a weak map records the URL each view last asked for. A download that finishes
 * late is still cached, but it is shown only if the view still wants that URL.
 */
package com.lanbevo.doctor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Shows a default image at once and the downloaded one when it arrives; downloads are kept in
 * memory.
 */
public class AsynImageLoaderNews {

    /**
     * LruCache counts entries here, not bytes, because sizeOf is not overridden: at most 64
     * bitmaps, whatever their size.
     */
    private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(64);
    /** The url each view waits for, so a recycled row shows only its last image. */
    private static final Map<ImageView, String> views = Collections
            .synchronizedMap(new WeakHashMap<ImageView, String>());

    public AsynImageLoaderNews(Context context) {
    }

    public void showImageAsyn(final ImageView view, final String url, int resId) {
        Bitmap bitmap = TextUtils.isEmpty(url) ? null : cache.get(url);
        if (bitmap != null) {
            // Dropping the pending URL stops an earlier, slower download from replacing this
            // cached image later.
            views.remove(view);
            view.setImageBitmap(bitmap);
            return;
        }
        view.setImageResource(resId);
        if (TextUtils.isEmpty(url)) {
            views.remove(view);
            return;
        }
        // Registered before the task starts so onPostExecute can compare. A later call for the
        // same view overwrites the URL.
        views.put(view, url);
        AsyncTaskCompat.execute(new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                HttpURLConnection conn = null;
                InputStream is = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(20000);
                    conn.setReadTimeout(20000);
                    is = conn.getInputStream();
                    // decodeStream gives null for data it cannot decode, and such a result is
                    // neither cached nor shown.
                    return BitmapFactory.decodeStream(is);
                } catch (Exception e) {
                    return null;
                } finally {
                    AdapterUtils.closeStream(is);
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }

            @Override
            protected void onPostExecute(Bitmap result) {
                if (result != null) {
                    cache.put(url, result);
                    // Runs on the main thread. Only the latest URL requested for this view is
                    // applied; a null result leaves the placeholder in place.
                    if (url.equals(views.get(view))) {
                        views.remove(view);
                        view.setImageBitmap(result);
                    }
                }
            }
        });
    }
}
