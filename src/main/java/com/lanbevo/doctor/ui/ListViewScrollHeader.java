package com.lanbevo.doctor.ui;

import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.lanbevo.doctor.base.net.ListPagerRequestListener;

/**
 * @Title: 动态显示加载
 */
public class ListViewScrollHeader implements AbsListView.OnScrollListener {

    private ListPagerRequestListener pagerRequestListener;

    private ResourceLoadingIndicator indicator;

    /**
     * The indicator may have no adapter yet. In that case the adapter is looked up again on every
     * scroll until it is found.
     */
    public ListViewScrollHeader(ListPagerRequestListener pagerRequestListener,
                                ResourceLoadingIndicator indicator) {
        this.pagerRequestListener = pagerRequestListener;
        this.indicator = indicator;
        if (this.indicator.getAdapter() != null)
            this.adapter = indicator.getAdapter().getWrappedAdapter();
    }

    private BaseAdapter adapter;

    /**
     * Does nothing while the indicator shows or while the list has fewer than 20 rows. Otherwise,
     * when hasMore() is true and row 0 is visible, it shows the indicator and requests the next
     * page.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (!indicator.isShow()) {
            if (adapter == null)
                if (indicator.getAdapter() != null)
                    adapter = indicator.getAdapter().getWrappedAdapter();
                else
                    return;
            if (adapter != null && adapter.getCount() >= 20) {
                if (!pagerRequestListener.hasMore()) {
                    return;
                }
                if (view.getFirstVisiblePosition() == 0) {
                    indicator.setVisible(true);
                    pagerRequestListener.requestNext();
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

}
