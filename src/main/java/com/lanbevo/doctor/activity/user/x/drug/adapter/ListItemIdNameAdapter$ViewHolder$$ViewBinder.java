/*
 * Ties ListItemIdNameAdapter.ViewHolder to its row view: bind looks up tv_list_text in source and
 * stores it in list_text, and unbind sets the field back to null.
 */
package com.lanbevo.doctor.activity.user.x.drug.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lanrelor.rubik.doctor.R;

public class ListItemIdNameAdapter$ViewHolder$$ViewBinder<T extends com.lanbevo.doctor.activity.user.x.drug.adapter.ListItemIdNameAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The lookup is required, so a row layout without tv_list_text fails here, with the quoted
        // field name in the error message.
        view = finder.findRequiredView(source, R.id.tv_list_text, "field 'list_text'");
        target.list_text = finder.castView(view, R.id.tv_list_text, "field 'list_text'");
    }

    @Override public void unbind(T target) {
        target.list_text = null;
    }
}
