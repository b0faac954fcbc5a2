/*
 * Draws one string, typically an icon glyph, in the typeface looked up for a font path, with an
 * intrinsic size of the text bounds plus padding on each side. Callers set color and size before
 * the text, because iconText measures the bounds with the paint as it is at that moment; Fonts
 * follows that order.
 */
package com.pelvofen.widget.fonts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * @function:创建FontDrawable
 * 可以设置显示文本，图标大小，padding
 */
public class FontDrawable extends Drawable {
    private CharSequence mIconText;
    private final Paint mPaint;
    /**
     * Tight bounds of the current text, filled by iconText; they give the intrinsic size and the
     * vertical placement in draw.
     */
    private Rect mBounds = new Rect();
    private int mPadding;

    public FontDrawable(String fontPath, Context context) {

        mPaint = new Paint();
        mPaint.setSubpixelText(true);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setTextAlign(Paint.Align.LEFT);
        Typeface typeface = TypefaceManager.getTypeface(context, fontPath);
        // A null typeface ends construction with an exception, so no instance exists without its
        // font.
        if (typeface == null) {
            throw new IllegalArgumentException("do not found font ,name : " + fontPath);
        }
        mPaint.setTypeface(typeface);
    }

    public FontDrawable iconText(CharSequence text) {

        mIconText = text;
        if (mIconText != null) {
            // Measured at the current text size, so a later iconSize call leaves these bounds as
            // they were.
            mPaint.getTextBounds(mIconText.toString(), 0, mIconText.length(), mBounds);
        }
        invalidateSelf();
        return this;
    }

    public FontDrawable iconColor(int color) {

        mPaint.setColor(color);
        this.invalidateSelf();
        return this;
    }

    public FontDrawable iconSize(int size) {

        mPaint.setTextSize(size);
        this.invalidateSelf();
        return this;
    }

    public FontDrawable padding(int padding) {

        // Unlike the other setters this does not invalidate; the padding shows in the intrinsic
        // size and the x offset at the next draw.
        mPadding = padding;
        return this;
    }

    @Override
    public int getIntrinsicHeight() {

        return (mBounds != null ? mBounds.height() : 0) + 2 * mPadding;
    }

    @Override
    public int getIntrinsicWidth() {

        // Example: text 24 px wide with padding 4 gives 24 + 2 * 4 = 32.
        return (mBounds != null ? mBounds.width() : 0) + 2 * mPadding;
    }

    @Override
    public int getOpacity() {

        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void draw(Canvas canvas) {

        Rect bounds = getBounds();
        float x = bounds.left + mPadding;
        // drawText takes a baseline, and this sum uses integer division: with text height 20 and
        // bounds height 40, y is top + 30 + 3.
        float y = bounds.top + (mBounds.height() + bounds.height()) / 2 + 3;
        int saveCount = canvas.save();
        if (mIconText != null) {
            canvas.drawText(mIconText.toString(), x, y, mPaint);
        }
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void setAlpha(int alpha) {

        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

        mPaint.setColorFilter(colorFilter);
    }
}
