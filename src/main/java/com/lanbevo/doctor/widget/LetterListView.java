/*
 * Draws a vertical strip of letters, read from styled attributes, each in an equal-height slot,
 * and turns touches on the strip into slot indexes. dispatchTouchEvent maps the touch's y position
 * to a slot, stores it in choose, notifies the listener and redraws. onDraw then paints that slot
 * in the touch colour and, while a touch is active, fills the background. Lifting the finger
 * clears both the selection and the background.
 */
package com.lanbevo.doctor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lanrelor.rubik.doctor.R;

public class LetterListView extends View {
    /**
     * Index of the highlighted letter. -1 means none: no loop index matches it, so nothing is
     * highlighted.
     */
    private int choose = -1;
    private Paint paint;

    /**
     * Starts from the styled attribute, is set on ACTION_DOWN and cleared on ACTION_UP, and
     * decides whether onDraw fills the background.
     */
    private boolean isShowTouchStatus;

    private int textColor;
    private int textSize;
    private int touchTextColor;
    private int touchBackgroundColor;

    private CharSequence letters[];

    private OnLetterChangeListener letterChangeListener;

    public LetterListView(Context context) {
        super(context);
    }

    public LetterListView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LetterListView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public void setLetterChangeListener(OnLetterChangeListener l) {
        this.letterChangeListener = l;
    }

    /**
     * Reads every look-and-feel value from the LetterListView styleable, falling back to the theme
     * attribute and then the default style. Unset numbers default to 0 and unset letters to null.
     * The paint is built once here and only recoloured while drawing.
     */
    private void init(final Context context, AttributeSet attrs) {

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.LetterListView, R.attr.LetterListView, R.style.LetterListView);

        isShowTouchStatus = a.getBoolean(R.styleable.LetterListView_llv_isShowBackground, false);
        textSize = a.getDimensionPixelSize(R.styleable.LetterListView_android_textSize, 0);
        textColor = a.getColor(R.styleable.LetterListView_android_textColor, 0);
        touchBackgroundColor = a.getColor(R.styleable.LetterListView_llv_touchBackgroundColor, 0);
        touchTextColor = a.getColor(R.styleable.LetterListView_llv_touchTextColor, 0);
        letters = a.getTextArray(R.styleable.LetterListView_llv_letters);
        a.recycle();

        paint = new Paint();
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setAntiAlias(true);
        paint.setColor(textColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (null == letters) {
            return;
        }

        if (isShowTouchStatus)
            canvas.drawColor(touchBackgroundColor); // 绘制背景

        int viewHeight = getHeight();
        int viewWidth = getWidth();
        // Integer division: with a height of 520 and 26 letters each slot is 20px, and any
        // remainder stays blank at the bottom.
        int singleHeight = viewHeight / letters.length; // 100%屏幕
        resetPaint();

        for (int i = 0; i < letters.length; i++) {

            // Only the chosen slot changes the paint, and the slot after it resets it, so exactly
            // one letter is drawn bold in the touch colour.
            if (i == choose) {
                paint.setColor(touchTextColor);
                paint.setFakeBoldText(true); // 加粗显示
            }

            if (i == choose + 1) {
                resetPaint();
            }

            float xPos = viewWidth / 2 - paint.measureText(letters[i].toString()) / 2;
            // The baseline sits at the bottom of slot i: with 20px slots, letter 0 is drawn at
            // y=20 and letter 25 at y=520.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i].toString(), xPos, yPos, paint);
        }
    }

    private void resetPaint() {
        paint.setColor(textColor);
        paint.setFakeBoldText(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = choose;

        // Maps the touch to a slot by proportion: y=95 on a 260px view with 26 letters gives 9.5,
        // truncated to 9. Positions past the bottom give indexes at or beyond the length, which
        // the range checks below ignore.
        final int index = (int) (y / getHeight() * letters.length);

        // The listener fires only when the slot changes, so a finger resting on one letter reports
        // it once.
        switch (action) {
            case MotionEvent.ACTION_UP:
                isShowTouchStatus = false;
                choose = -1;
                invalidate();
                break;

            case MotionEvent.ACTION_DOWN:
                isShowTouchStatus = true;
                if (oldChoose != index && index >= 0 && index < letters.length) {
                    onChange(letters[index], index);
                    choose = index;
                    invalidate();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (oldChoose != index && index >= 0 && index < letters.length) {
                    choose = index;
                    onChange(letters[index], index);
                    invalidate();
                }
                break;

            default:
                break;
        }

        // Returning true claims every event of the gesture, so MOVE and UP keep arriving here
        // after DOWN.
        return true;
    }

    /**
     * On DOWN this runs before choose is updated and on MOVE after; either way the listener
     * receives the new letter and its index.
     */
    private void onChange(CharSequence letter, int index) {
        if (letterChangeListener != null) {
            letterChangeListener.onLetterChange(letter, index);
        }
    }

    public static interface OnLetterChangeListener {
        public void onLetterChange(CharSequence c, int position);
    }
}
