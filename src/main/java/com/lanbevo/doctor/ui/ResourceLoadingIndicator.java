/*
 * A loading row, inflated from list_view_foot with the given text, attached to a
 * HeaderFooterListAdapter as a footer or header. It is shown or hidden by adding and removing that
 * one view. setList chooses the adapter and side, and setVisible then adds or removes the view
 * only when the requested state differs from the tracked flag. ListViewScrollHeader reads isShow
 * and getAdapter to decide when to request the next page.
 */
package com.lanbevo.doctor.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.doctor.R;

public class ResourceLoadingIndicator {

    @SuppressLint("InflateParams")
    public ResourceLoadingIndicator(Context context, int resourceID) {
        // Inflated with a null parent. The same view is reused for every add and remove.
        this.view = LayoutInflater.from(context).inflate(R.layout.list_view_foot, null);
        textView = (TextView) this.view.findViewById(R.id.list_foot_loading_text);
        textView.setText(resourceID);
    }

    private final View view;
    private final TextView textView;
    private HeaderFooterListAdapter<?> adapter;
    private boolean showing;
    private boolean foot;

    public ResourceLoadingIndicator setList(HeaderFooterListAdapter<?> list) {
        // Defaults to adding the view immediately, as a footer.
        return setList(list, true);
    }

    public ResourceLoadingIndicator setList(HeaderFooterListAdapter<?> list, boolean add) {
        return setList(list, add, true);
    }


    /**
     * With add false, this records the adapter and side but leaves the row hidden, with showing
     * set to false.
     */
    public ResourceLoadingIndicator setList(HeaderFooterListAdapter<?> list, boolean add, boolean isFoot) {
        this.adapter = list;
        this.foot = isFoot;
        if (add) {
            if (isFoot)
                list.addFooter(view);
            else
                list.addHeader(view);
        }
        showing = add;
        return this;
    }

    public ResourceLoadingIndicator setVisible(boolean visible) {
        // Without an adapter the flag still changes, but no view is touched.
        if (showing != visible)
            if (adapter != null) {
                if (visible) {
                    if (foot)
                        adapter.addFooter(view);
                    else
                        adapter.addHeader(view);
                } else {
                    if (foot)
                        adapter.removeFooter(view);
                    else
                        adapter.removeHeader(view);
                }
            }
        showing = visible;
        return this;
    }

    public boolean isShow() {
        return showing;
    }

    public HeaderFooterListAdapter<?> getAdapter() {
        return adapter;
    }

}
