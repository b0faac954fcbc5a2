/*
 * Binds the checkable adapter's header holder. It finds tv_list_text in the source and casts it
 * into text on bind, and clears text on unbind.
 */
package com.lanbevo.doctor.activity.contact.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrelor.rubik.doctor.R;

public class ListItemContactCheckAdapter$HeaderViewHolder$$ViewBinder<T extends ListItemContactCheckAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id or a view that is not a TextView stops binding with an error naming 'text'.
        view = finder.findRequiredView(source, R.id.tv_list_text, "field 'text'");
        target.text = finder.castView(view, R.id.tv_list_text, "field 'text'");
    }

    @Override public void unbind(T target) {
        target.text = null;
    }
}
