package com.lanbevo.doctor.ui;

import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.lanbevo.doctor.base.net.ListPagerRequestListener;

/**
 * @Title: 动态显示加载
 */
public class ListViewScrollHeader implements AbsListView.OnScrollListener {

    private ListPagerRequestListener pagerRequestListener;

    private ResourceLoadingIndicator token;

    /**
     * The indicator may have no adapter yet. In that case the adapter is looked up again on every
     * scroll until it is found.
     */
    public ListViewScrollHeader(ListPagerRequestListener pagerRequestListener,
                                ResourceLoadingIndicator token) {
        this.pagerRequestListener = pagerRequestListener;
        this.token = token;
        if (this.token.getAdapter() != null)
            this.adapater = token.getAdapter().getWrappedAdapter();
    }

    private BaseAdapter adapater;

    /**
     * Does nothing while the indicator shows or while the list has fewer than 20 rows. Otherwise,
     * when hasMore() is true and row 0 is visible, it shows the indicator and requests the next
     * page.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (!token.isShow()) {
            if (adapater == null)
                if (token.getAdapter() != null)
                    adapater = token.getAdapter().getWrappedAdapter();
                else
                    return;
            if (adapater != null && adapater.getCount() >= 20) {
                if (!pagerRequestListener.hasMore()) {
                    return;
                }
                if (view.getFirstVisiblePosition() == 0) {
                    token.setVisible(true);
                    pagerRequestListener.requestNext();
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

}
