/*
 * Ties ListItemTitleContextAdapter.ViewHolder to its row view: bind looks up tv_title and
 * tv_context in source and stores them in title and context, and unbind sets both fields back to
 * null.
 */
package com.lanbevo.doctor.activity.user.x.drug.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lanrelor.rubik.doctor.R;

public class ListItemTitleContextAdapter$ViewHolder$$ViewBinder<T extends com.lanbevo.doctor.activity.user.x.drug.adapter.ListItemTitleContextAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Both lookups are required, so a row layout missing either id fails at bind time.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
        target.title = finder.castView(view, R.id.tv_title, "field 'title'");
        view = finder.findRequiredView(source, R.id.tv_context, "field 'context'");
        target.context = finder.castView(view, R.id.tv_context, "field 'context'");
    }

    @Override public void unbind(T target) {
        target.title = null;
        target.context = null;
    }
}
