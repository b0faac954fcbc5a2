/*
 * An ImageView backed by a shared BitmapLruCache that shows an image from a URL: a memory-cached
 * bitmap is shown at once, otherwise a placeholder is shown and the image is fetched in an
 * AsyncTask. The background task checks the remaining cache levels and downloads on a miss. It
 * stores the decoded bitmap and, when the file reports a positive rotation, stores a rotated copy.
 * Results come back on the main thread, where the view shows the drawable or the error image and
 * the load listener is told. Every drawable change and the detach are forwarded to an optional
 * UpdateImageContentListener.
 */
package com.lanbevo.doctor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.lanbevo.doctor.AppConfig;
import com.lanbevo.doctor.utils.AsyncTaskCompat;
import com.lanbevo.doctor.utils.BitmapCacheUtils;
import com.lanbevo.doctor.utils.Utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.RejectedExecutionException;

import uk.co.senab.bitmapcache.BitmapLruCache;
import uk.co.senab.bitmapcache.CacheableBitmapDrawable;
import uk.co.senab.bitmapcache.CacheableImageView;

public class NetworkedCacheableImageView extends CacheableImageView {
    private final static String TAG = "NetworkedCacheableImage";

    /**
     * Obtained once per view from BitmapCacheUtils. Both the quick memory lookup and the
     * background task use it.
     */
    private final BitmapLruCache mCache;
    /**
     * The one task that may still deliver into this view. loadImage cancels it before starting
     * another, so a slow earlier load cannot replace a newer image.
     */
    private ImageUrlAsyncTask mCurrentTask;
    private static boolean DEBUG = AppConfig.DEBUG;
    /**
     * Optional caller-owned list that collects every cache key this view has loaded, without
     * duplicates.
     */
    private ArrayList<String> keys;

    private UpdateImageContentListener updateImageContentListener;

    public void setKey(ArrayList<String> keys) {
        this.keys = keys;
    }

    public interface UpdateImageContentListener {
        public void update();

        public void detached();
    }

    /**
     * Tells the update listener the view has left the window; a running load is not cancelled
     * here.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (updateImageContentListener != null) {
            updateImageContentListener.detached();
            if (DEBUG)
                Log.d(TAG, "onDetachedFromWindow#updateImageContentListener");
        }
    }

    public NetworkedCacheableImageView(Context context) {
        this(context, null);
    }

    public NetworkedCacheableImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetworkedCacheableImageView(Context context, AttributeSet attrs,
                                       int defStyle) {
        super(context, attrs, defStyle);
        mCache = BitmapCacheUtils.getBitmapCache(context);
    }

    /**
     * 显示错误图片，没有则显示占位图片
     */
    private static void error(ImageView image, PicassoBitmapOptions mDecodeOpts) {
        // With null options nothing changes, and with neither resource set the current drawable
        // stays. Failures while loading the resource are printed and swallowed.
        if (mDecodeOpts != null) {
            if (mDecodeOpts.error != 0) {
                try {
                    image.setImageResource(mDecodeOpts.error);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (mDecodeOpts.place != 0) {
                try {
                    image.setImageResource(mDecodeOpts.place);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns true only when the image came from the memory cache and is already shown. False
     * means a placeholder or error image is showing and any result arrives later through the
     * listener. The listener is not called for a memory hit or an empty URL.
     */
    public boolean loadImage(String url, PicassoBitmapOptions opts, OnImageLoadedListener listener) {
        boolean inCache = false;
        if (mCurrentTask != null) {
            mCurrentTask.cancel(true);
        }
        if (TextUtils.isEmpty(url)) {
            error(this, opts);
        } else {
            // The key folds in size, custom key and transformation from the options, so one URL at
            // different sizes occupies different cache entries.
            String key = (opts == null ? url : opts.cacheKey(url));
            if (keys != null && !keys.contains(key))
                keys.add(key);

            BitmapDrawable wrapper = mCache.getFromMemoryCache(key);
            if (wrapper != null) {
                // Set image straight away
                setImageDrawable(wrapper);
                inCache = true;
            } else {
                // The task needs options to decode with, so a default set bound to this view is
                // made when the caller gave none.
                if (opts == null)
                    opts = new PicassoBitmapOptions(this);
                if (opts.place != 0) {
                    try {
                        setImageResource(opts.place);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // We can't get a wrapper from the memory cache, so lets
                // create an AsyncTask and start it
                mCurrentTask = new ImageUrlAsyncTask(this, mCache, opts,
                        listener);

                try {
                    // A full executor rejects the task. The view then shows the error image, and
                    // the listener gets null right away.
                    AsyncTaskCompat.execute(mCurrentTask, url);
                } catch (RejectedExecutionException rE) {
                    error(this, opts);
                    if (listener != null)
                        listener.onImageLoaded(null);
                }
            }
        }
        return inCache;
    }

    /**
     * Both setters are overridden so every content change, including the task's result, reaches
     * the update listener.
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        update();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        update();
    }

    private void update() {
        if (updateImageContentListener != null) {
            updateImageContentListener.update();
            if (DEBUG)
                Log.d(TAG, "update#updateImageContentListener");
        }
    }

    /**
     * Holds the view weakly so a pending download does not keep a discarded view alive. A vanished
     * view skips the work in doInBackground and the display in onPostExecute.
     */
    private static class ImageUrlAsyncTask extends AsyncTask<String, Void, CacheableBitmapDrawable> {

        private final BitmapLruCache mCache;
        private final WeakReference<ImageView> mImageViewRef;
        private final PicassoBitmapOptions mDecodeOpts;
        private final OnImageLoadedListener mListener;

        ImageUrlAsyncTask(ImageView imageView, BitmapLruCache cache,
                          PicassoBitmapOptions decodeOpts, OnImageLoadedListener listener) {
            mCache = cache;
            mImageViewRef = new WeakReference<ImageView>(imageView);
            mListener = listener;
            mDecodeOpts = decodeOpts;
        }

        @Override
        protected CacheableBitmapDrawable doInBackground(String... params) {
            CacheableBitmapDrawable wrapper = null;

            try {
                // If the view is already gone, nothing is fetched and null is returned.
                if (mImageViewRef.get() != null) {
                    final String url = params[0];
                    // Now we're not on the main thread we can check all caches
                    wrapper = mCache.get(url, mDecodeOpts);
                    if (wrapper == null) {
                        if (DEBUG)
                            Log.d("ImageUrlAsyncTask", "Downloading: " + url);
                        final HttpURLConnection con = (HttpURLConnection) new URL(
                                url).openConnection();
                        InputStream is = new BufferedInputStream(
                                con.getInputStream());
                        // Add to cache. put closes the stream it reads, so it gets one that
                        // leaves is open, and is is read again from its mark for the rotation.
                        is.mark(Integer.MAX_VALUE);
                        wrapper = mCache.put(url, new FilterInputStream(is) {
                            @Override
                            public void close() {
                            }
                        }, mDecodeOpts);
                        // Reset works only because the mark above lets the BufferedInputStream
                        // keep every byte put read, so the whole response body is held in memory
                        // at this point.
                        is.reset();
                        // rotatePicture reads the replayed bytes into a file for the rotation
                        // check and returns null when no rotation applies.
                        Bitmap rotated = rotatePicture(is, wrapper.getBitmap());
                        con.disconnect();
                        // A rotated copy is stored under the same URL as the first entry and
                        // becomes the returned drawable.
                        if (rotated != null)
                            wrapper = mCache.put(wrapper.getUrl(), rotated);
                    } else {
                        if (DEBUG)
                            Log.d("ImageUrlAsyncTask", "Got from Cache: " + url);
                    }
                }
            } catch (IOException e) {
                if (DEBUG)
                    Log.e("ImageUrlAsyncTask", e.toString());
                // Any I/O failure during lookup or download yields null, which onPostExecute turns
                // into the error image.
                wrapper = null;
            }
            return wrapper;
        }

        @Override
        protected void onPostExecute(CacheableBitmapDrawable result) {
            // AsyncTask skips onPostExecute for a cancelled task, so only the latest load of a
            // view gets here. The listener is told even when the view is gone, with null on
            // failure.
            super.onPostExecute(result);
            if (DEBUG)
                Log.d("ImageUrlAsyncTask", "onPostExecute");
            final ImageView iv = mImageViewRef.get();
            if (iv != null) {
                if (result != null) {
                    iv.setImageDrawable(result);
                } else {
                    error(iv, mDecodeOpts);
                }
            }
            if (mListener != null)
                mListener.onImageLoaded(result);
        }

        /**
         * 判断图片是否需要旋转
         */
        private Bitmap rotatePicture(InputStream is, Bitmap bitmap) {
            // Copies the rest of the stream to a temporary .jpeg file, because the degree is read
            // from a file path, and closes the stream. With degree 90, for example, the bitmap is
            // redrawn through a 90-degree matrix into a new bitmap. Degree 0 or less returns null,
            // which keeps the original. Any exception is logged and also gives null.
            try {
                File temp = File.createTempFile("temp", ".jpeg");
                FileOutputStream fOut = new FileOutputStream(temp);
                byte[] buffer = new byte[1024];

                int len;
                while (-1 != (len = is.read(buffer))) {
                    fOut.write(buffer, 0, len);
                }
                fOut.flush();
                fOut.close();
                is.close();
                int degree = Utils.getImageRotateDegree(temp.getPath());
                if (degree > 0) {
                    temp.delete();
                    Matrix matrix = new Matrix();
                    matrix.setRotate(degree);
                    return Bitmap.createBitmap(bitmap, 0, 0,
                            bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                } else {
                    temp.delete();
                }
                return null;
            } catch (Exception e) {
                Log.e("exception", e.getMessage());
            }
            return null;
        }
    }

    /**
     * A callback interface which is invoked when the image content finishes
     * loading.
     */
    public static interface OnImageLoadedListener {
        /**
         * Invoked when image content has been loaded.
         *
         * @param drawable      the image drawable
         */
        void onImageLoaded(CacheableBitmapDrawable drawable);
    }

    public static interface BitmapLruCacheListener {
        BitmapLruCache getBitmapLruCache();
    }
}
