/*
 * Advances the pager by one page on a timer while auto change is on, and keeps an optional caption
 * and a list of dot images in step with the selected page. A handler posts one shared runnable
 * after changeTime; the runnable moves to the next item and reposts itself, so ticks repeat until
 * stop removes the pending post. Touch down, onPause and detach stop the timer; touch up or
 * cancel, onResume, attach and setChange restart it, and startChange does nothing without an
 * adapter. With an exact width and an inexact height, the height is derived from the width by the
 * weights.
 */
package com.pelvofen.widget.loop.viewpager;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvofen.tools.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AutoLoopViewPager extends LoopViewPager {
    private static final String TAG = "AutoLoopViewPager";
    /**
     * Static, so setDebug switches logging for every instance at once.
     */
    private static boolean DEBUG = false;

    public static void setDebug(boolean enable) {
        DEBUG = enable;
    }

    /**
     * Holds the pager only weakly, so a post still waiting in the handler queue does not keep the
     * view reachable; once the view is collected the tick just returns.
     */
    private static class AutoChangeWeakRunnable implements
            Runnable {
        private WeakReference<AutoLoopViewPager> target;

        public AutoChangeWeakRunnable(AutoLoopViewPager autoViewPager) {
            this.target = new WeakReference<AutoLoopViewPager>(autoViewPager);
        }

        @Override
        public void run() {
            AutoLoopViewPager autoViewPager = target.get();
            if (autoViewPager == null) {
                return;
            }

            int current = autoViewPager.getCurrentItem();
            if (DEBUG) {
                Log.d(TAG, "start change, current position: " + current);
            }

            // Scheduling the next tick from inside this one keeps paging at a steady interval,
            // every 4000 ms with the default.
            autoViewPager.setCurrentItem(current + 1);
            autoViewPager.startChange();
        }
    }

    private ArrayList<ImageView> dots;

    private TextView noteText;

    private int focusedRes;

    private int normalRes;

    // x/y weight
    private int widthWeight = 1;
    private int heightWeight = 1;

    private static final int DEFAULT_CHANGE_TIME = 4 * 1000;

    /**
     * Created on the thread that constructs the view, so the posted ticks run on that thread's
     * looper.
     */
    private final Handler mHandler = new Handler();

    private boolean autoChange = true;

    private AutoChangeWeakRunnable autoChangeWeakRunnable;
    private int changeTime = DEFAULT_CHANGE_TIME;

    private ViewPager.OnPageChangeListener changeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (DEBUG) {
                Log.d(TAG, "page selected position: " + position);
            }
            // Caption and dots are only updated while auto change is on.
            if (autoChange) {
                if (noteText != null) {
                    noteText.setText(getAdapter().getPageTitle(position));
                }

                // With a focused image but no normal image the dots are left as they are; the
                // caption above has already been set.
                if (focusedRes != 0 && normalRes == 0) {
                    return;
                }
                int len = dots.size();
                for (int i = 0; i < len; i++) {
                    ImageView view = dots.get(i);
                    // Each dot is matched by its list index against the reported position, so the
                    // i-th dot added stands for position i.
                    if (position == i) {
                        view.setImageResource(focusedRes);
                    } else {
                        view.setImageResource(normalRes);
                    }
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public AutoLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
        dots = new ArrayList<ImageView>();
        setOnPageChangeListener(changeListener);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.AutoLoopViewPager);
        // Each attribute falls back to the current field value, 1, so both missing gives a square.
        widthWeight = a.getInteger(
                R.styleable.AutoLoopViewPager_loopviewpager_width_weight,
                widthWeight);
        heightWeight = a.getInteger(
                R.styleable.AutoLoopViewPager_loopviewpager_height_weight,
                heightWeight);

        a.recycle();
    }

    public void onPause() {
        stop();
    }

    public void onResume() {
        if (autoChange) {
            startChange();
        }
    }

    public void setNoteText(TextView tv) {
        noteText = tv;
    }

    public void addDots(ImageView view) {
        dots.add(view);
    }

    public void clearDots() {
        dots.clear();
    }

    /**
     * Sets the weight
     *
     * @param widthWeight  weight by width
     * @param heightWeight weight by height
     * @return corresponding instance of type {@link AutoLoopViewPager}
     */
    public AutoLoopViewPager setWeight(int widthWeight, int heightWeight) {
        this.heightWeight = heightWeight;
        this.widthWeight = widthWeight;
        return this;
    }

    /**
     * Turning it on schedules the first change right away if an adapter is set; turning it off
     * drops a pending change.
     */
    public void setChange(boolean change) {
        // stop runs before the flag changes because it only removes the pending post while
        // autoChange is still true.
        stop();
        this.autoChange = change;
        if (autoChange) {
            startChange();
        }
    }

    private void startChange() {
        if (DEBUG) {
            Log.d(TAG, "start change");
        }

        PagerAdapter adapter = getAdapter();
        if (!autoChange || adapter == null) {
            return;
        }
        if (autoChangeWeakRunnable == null) {
            autoChangeWeakRunnable = new AutoChangeWeakRunnable(this);
        }
        // Removing first keeps at most one tick pending, so repeated calls from attach, resume and
        // touch up just restart the full delay.
        mHandler.removeCallbacks(autoChangeWeakRunnable);
        mHandler.postDelayed(autoChangeWeakRunnable, changeTime);
    }

    private void stop() {
        if (autoChange) {
            if (DEBUG) {
                Log.d(TAG, "stop change");
            }
            mHandler.removeCallbacks(autoChangeWeakRunnable);
        }
    }

    public void setFocused(int resId) {
        this.focusedRes = resId;
    }

    public void setNormal(int resId) {
        this.normalRes = resId;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (DEBUG) {
            Log.d(TAG, "onAttachedToWindow");
        }
        if (autoChange) {
            startChange();
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);

        if (DEBUG) {
            Log.d(TAG, "setAdapter");
        }

        if (noteText != null) {
            // Shows the title of position 0 at once; the timer is not started here, so auto change
            // begins at the next attach, resume, setChange or touch up.
            noteText.setText(adapter.getPageTitle(0));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (DEBUG) {
            Log.d(TAG, "onDetachedFromWindow");
        }

        stop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Down pauses paging and up or cancel restarts the full delay. Any exception while
        // handling is swallowed and the event is reported as not consumed.
        boolean result = false;
        try {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (DEBUG) {
                        Log.d(TAG, "on touch down");
                    }
                    stop();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (DEBUG) {
                        Log.d(TAG, "on touch up");
                    }
                    startChange();
                    break;
            }
            // Runs after the timer handling so the pager still gets every touch event.
            result = super.onTouchEvent(ev);
        } catch (Exception e) {
        }

        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Without children the measurement from super stands.
        if (getChildCount() > 0) {
            int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
            int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
            if (widthMode == View.MeasureSpec.EXACTLY && heightMode != View.MeasureSpec.EXACTLY) {
                int width = View.MeasureSpec.getSize(widthMeasureSpec)
                        - getPaddingLeft() - getPaddingRight();
                // Example: exact width 1080 with no padding and weights 16:9 gives 9 * 1080 / 16 =
                // 607 after integer division; an at-most limit of 500 would cap it at 500.
                int height = heightWeight * width / widthWeight;
                if (heightMode == View.MeasureSpec.AT_MOST) {
                    height = Math.min(height, View.MeasureSpec.getSize(heightMeasureSpec));
                }
                // measured height follows the width and the configured weights, within an at-most limit
                setMeasuredDimension(width, height);
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    /**
     * Returns the list that addDots fills and clearDots empties, so changes through it affect the
     * indicators.
     */
    public ArrayList<ImageView> getDots() {
        return dots;
    }
}
