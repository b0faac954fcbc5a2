/*
 * Puts a StickyListHeadersListView inside the pull-to-refresh container and exposes the list calls
 * callers need. Pulling is vertical and only from the top: it can begin once the wrapped list
 * cannot scroll further up, and pulling from the end is never ready. Adapter, click, empty-view
 * and selection calls are passed straight to the inner list.
 */
package com.lanbevo.doctor.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class StickyHeaderFreshableListView extends PullToRefreshBase<StickyListHeadersListView> {


    /**
     * An overload taking a Bundle, which passes the same state to the base class and to the inner
     * list.
     */
    public void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);
        mRefreshableView.onRestoreInstanceState(state);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // The base class's state is computed but dropped; only the inner list's state is returned.
        super.onSaveInstanceState();
        return mRefreshableView.onSaveInstanceState();
    }

    public StickyHeaderFreshableListView(Context context) {
        super(context);
    }

    public StickyHeaderFreshableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyHeaderFreshableListView(Context context, Mode mode) {
        super(context, mode);
    }

    public StickyHeaderFreshableListView(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected StickyListHeadersListView createRefreshableView(Context context, AttributeSet attrs) {
        // The attributes go to the inner list, so its XML settings apply to it.
        return new StickyListHeadersListView(context, attrs);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return false;
    }

    @Override
    protected boolean isReadyForPullStart() {
        // canScrollVertically(-1) is false when the wrapped list is at its top, which is when a
        // pull can begin.
        return !mRefreshableView.getWrappedList().canScrollVertically(-1);
    }

    public void setAdapter(StickyListHeadersAdapter adapter) {
        mRefreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mRefreshableView.setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        mRefreshableView.setOnItemLongClickListener(listener);
    }

    public void setEmptyView(View emptyView) {
        mRefreshableView.setEmptyView(emptyView);
    }

    public void setSelection(int position) {
        mRefreshableView.setSelection(position);
    }

    public Object getItemAtPosition(int position) {
        return mRefreshableView.getItemAtPosition(position);
    }
}
