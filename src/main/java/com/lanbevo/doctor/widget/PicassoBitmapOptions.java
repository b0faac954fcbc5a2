/*
 * Decoding options for the bitmap cache that also carry a request's target size, custom key,
 * transformation, placeholder and error resources, and recycle policy. Builder methods return this
 * so they can be chained. cacheKey() folds size, key and transformation into the string under
 * which the cached result is stored. The target view is held weakly and is read only by
 * measured().
 */
package com.lanbevo.doctor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

import uk.co.senab.bitmapcache.BitmapLruCache;

public class PicassoBitmapOptions extends BitmapFactory.Options {

    private WeakReference<? extends ImageView> target;
    private String url;
    //Minimum target size
    int targetHeight, targetWidth;
    boolean centerCrop;
    private Context mContext;
    String key;
    /**
     * Resource ids. 0 means none, which loadImage and the view's error handling treat as unset.
     */
    public int place, error;
    public Transformation transformation;
    public BitmapLruCache.RecyclePolicy recyclePolicy;
    private String scaleKey;
    //实际宽高
    public int realHeight, realWidth;

    public PicassoBitmapOptions(ImageView image) {
        this.target = new WeakReference<ImageView>(image);
        this.mContext = image.getContext().getApplicationContext();
        // Lets the decoder allocate purgeable bitmaps that may share the input data; newer
        // platform versions ignore both flags.
        inPurgeable = true;
        inInputShareable = true;
    }

    /**
     * Copies the view's measured size in pixels. If called before layout, both stay 0 and the
     * options behave as if no size were set.
     */
    public PicassoBitmapOptions measured() {
        ImageView image = target.get();
        if (image != null) {
            targetHeight = image.getMeasuredHeight();
            targetWidth = image.getMeasuredWidth();
        }
        return this;
    }

    /**
     * For list rows: the cache may always recycle these bitmaps.
     */
    public PicassoBitmapOptions list() {
        recyclePolicy = BitmapLruCache.RecyclePolicy.ALWAYS;
        return this;
    }

    public PicassoBitmapOptions load(String url) {
        this.url = url;
        return this;
    }

    public String load() {
        return url;
    }

    public PicassoBitmapOptions centerCrop() {
        centerCrop = true;
        return this;
    }


    public PicassoBitmapOptions setKey(String key) {
        this.key = key;
        return this;
    }

    public PicassoBitmapOptions setTransformation(Transformation transformation) {
        this.transformation = transformation;
        return this;
    }

    public PicassoBitmapOptions error(int resId) {
        this.error = resId;
        return this;
    }

    public PicassoBitmapOptions placeholder(int resid) {
        this.place = resid;
        return this;
    }

    public boolean needTrans() {
        return transformation != null;
    }

    /**
     * Either dimension counts here, while isMeasured below needs both.
     */
    public boolean needsMatrixTransform() {
        return targetWidth != 0 || targetHeight != 0;
    }

    public boolean needCalculate() {
        return realWidth != 0 || realHeight != 0;
    }

    /**
     * True only when a size is set and it is smaller than the original in some direction. A
     * 100x100 target against a 200x80 original gives true; against 80x60 it gives false.
     */
    public boolean needsMatrixTransform(int originBitmapHeight, int originBitmapWidth) {
        return (targetWidth != 0 || targetHeight != 0) && (targetHeight < originBitmapHeight || targetWidth < originBitmapWidth);
    }

    public boolean isMeasured() {
        return targetHeight != 0 && targetWidth != 0;
    }

    public Transformation getTransformation() {
        return transformation;
    }

    /**
     * Built once and cached, so changing key or size after the first call does not change it. A
     * null key is appended as the text null: size 200x100 without a key yields ?nullw=200h=100.
     */
    public String key() {
        if (scaleKey == null) {
            StringBuffer sb = new StringBuffer();
            sb.append("?");
            sb.append(key);
            sb.append("w=");
            sb.append(targetWidth);
            sb.append("h=");
            sb.append(targetHeight);
            scaleKey = sb.toString();
        }
        return scaleKey;
    }

    /**
     * Suffixes are added only when they apply. With key k and size 0x0, cacheKey(u) gives
     * u??kw=0h=0, and a transformation adds ? plus its own key.
     */
    public String cacheKey(String url) {
        StringBuffer sb = new StringBuffer();
        sb.append(url);
        if (needsMatrixTransform() || key != null) {
            sb.append("?");
            sb.append(key());
        }
        if (transformation != null) {
            sb.append("?");
            sb.append(transformation.key());
        }
        return sb.toString();
    }

    public PicassoBitmapOptions setTargetHeight(int heightdp) {
        this.targetHeight = dpToPx(heightdp);
        return this;
    }

    public PicassoBitmapOptions setTargetWidth(int widthdp) {
        this.targetWidth = dpToPx(widthdp);
        return this;
    }

    /**
     * Rounds to nearest: 33dp at density 1.5 is 49.5, and adding 0.5 before truncating gives 50.
     */
    protected int dpToPx(int dp) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * An interface which can be implemented to provide a custom transformation
     * for the Bitmap this request refers to.
     */
    public interface Transformation {
        public Bitmap transform(Bitmap src);

        /**
         * @return A unique key for any entries caches should use if caching the
         * output of this transformation.
         */
        public String key();
    }

    public void setRecyclePolicy(BitmapLruCache.RecyclePolicy recyclePolicy) {
        this.recyclePolicy = recyclePolicy;
    }
}
