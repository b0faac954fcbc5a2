/*
 * Keeps its own references to the header and footer lists it hands to HeaderViewListAdapter, so
 * addHeader and addFooter can append to them later. After each add or successful remove the
 * wrapped adapter is notified, so the ListView redraws with the new counts.
 */
package com.lanbevo.doctor.ui;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Wraps a list's adapter with header and footer views that can be added and removed after the
 * adapter is set; the list keeps this adapter as its own, so getAdapter() returns it.
 */
public class HeaderFooterListAdapter<E extends BaseAdapter> extends HeaderViewListAdapter {

    private final ListView list;
    private final ArrayList<ListView.FixedViewInfo> headers;
    private final ArrayList<ListView.FixedViewInfo> footers;
    private final E wrapped;

    public HeaderFooterListAdapter(ListView view, E adapter) {
        // The new lists are passed through the private constructor so that this object and the
        // superclass share the same instances.
        this(new ArrayList<ListView.FixedViewInfo>(), new ArrayList<ListView.FixedViewInfo>(), view, adapter);
    }

    private HeaderFooterListAdapter(ArrayList<ListView.FixedViewInfo> headers,
                                    ArrayList<ListView.FixedViewInfo> footers, ListView view, E adapter) {
        super(headers, footers, adapter);
        this.headers = headers;
        this.footers = footers;
        this.list = view;
        this.wrapped = adapter;
    }

    public HeaderFooterListAdapter<E> addHeader(View view) {
        headers.add(info(view));
        // Notifying the wrapped adapter reaches the list because HeaderViewListAdapter registers
        // the list's observers on the adapter it wraps.
        wrapped.notifyDataSetChanged();
        return this;
    }

    public HeaderFooterListAdapter<E> addFooter(View view) {
        footers.add(info(view));
        wrapped.notifyDataSetChanged();
        return this;
    }

    @Override
    public boolean removeHeader(View view) {
        // The superclass removes from the same shared lists; nothing is notified when the view was
        // not among them.
        boolean removed = super.removeHeader(view);
        if (removed)
            wrapped.notifyDataSetChanged();
        return removed;
    }

    @Override
    public boolean removeFooter(View view) {
        boolean removed = super.removeFooter(view);
        if (removed)
            wrapped.notifyDataSetChanged();
        return removed;
    }

    /**
     * Narrows the return type, so callers get E without a cast.
     */
    @Override
    public E getWrappedAdapter() {
        return wrapped;
    }

    private ListView.FixedViewInfo info(View view) {
        // FixedViewInfo is an inner class of ListView, so it needs a list instance to be created.
        ListView.FixedViewInfo info = list.new FixedViewInfo();
        info.view = view;
        // Added header and footer views are never selectable, and their data field is left unset.
        info.isSelectable = false;
        return info;
    }
}
