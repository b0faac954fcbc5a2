// Stand-in for the pull-to-refresh library's PullToRefreshBase: a downward pull at the top shows a header and asks the listener to refresh.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrelor.rubik.doctor.R;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Only DISABLED and PULL_FROM_START exist in this stub; the library's Mode also has
     * PULL_FROM_END, BOTH and MANUAL_REFRESH_ONLY.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START
    }

    /**
     * The library also offers FLIP.
     */
    public enum AnimationStyle {
        ROTATE
    }

    /**
     * The library also has HORIZONTAL.
     */
    public enum Orientation {
        VERTICAL
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    protected T mRefreshableView;

    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mOnRefreshListener;
    private View mHeader;
    private TextView mHeaderText;
    private View mHeaderProgress;
    private int mTouchSlop;
    /** How far a pull must go before releasing it refreshes. */
    private int mReleaseDistance;
    private float mDownY;
    private boolean mPulling;
    private boolean mRefreshing;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        mMode = mode;
        init(context, null);
    }

    /**
     * animStyle is ignored in this stub, while the library picks its loading layout from it.
     */
    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        this(context, mode);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mReleaseDistance = (int) (60 * getResources().getDisplayMetrics().density);
        mHeader = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header_vertical, this, false);
        mHeaderText = (TextView) mHeader.findViewById(R.id.pull_to_refresh_text);
        mHeaderProgress = mHeader.findViewById(R.id.pull_to_refresh_progress);
        mHeader.setVisibility(GONE);
        addView(mHeader);
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public abstract Orientation getPullToRefreshScrollDirection();

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * The header is hidden at once in this stub, while the library scrolls it back with an
     * animation.
     */
    public final void onRefreshComplete() {
        mRefreshing = false;
        mHeader.setVisibility(GONE);
    }

    private boolean canPull(float pulled) {
        return !mRefreshing && mMode == Mode.PULL_FROM_START && pulled > mTouchSlop && isReadyForPullStart();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
            mPulling = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && !mPulling) {
            mPulling = canPull(event.getY() - mDownY);
        }
        return mPulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float pulled = event.getY() - mDownY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mPulling = false;
                return mMode == Mode.PULL_FROM_START && !mRefreshing;
            case MotionEvent.ACTION_MOVE:
                mPulling = mPulling || canPull(pulled);
                if (mPulling) {
                    showHeader(pulled >= mReleaseDistance
                            ? R.string.pull_to_refresh_release_label : R.string.pull_to_refresh_pull_label, false);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mPulling && pulled >= mReleaseDistance) {
                    mRefreshing = true;
                    showHeader(R.string.pull_to_refresh_refreshing_label, true);
                    if (mOnRefreshListener != null) {
                        mOnRefreshListener.onRefresh(this);
                    }
                } else if (mPulling) {
                    mHeader.setVisibility(GONE);
                }
                mPulling = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mPulling) {
                    mHeader.setVisibility(GONE);
                }
                mPulling = false;
                return true;
        }
        return false;
    }

    private void showHeader(int label, boolean refreshing) {
        mHeaderText.setText(label);
        mHeaderProgress.setVisibility(refreshing ? VISIBLE : GONE);
        mHeader.setVisibility(VISIBLE);
    }
}
