/*
 * Binds the two TextViews of a notice list row: bind looks up tv_notice_name and tv_notice_count
 * in source, casts them and stores them in the holder's name and count fields. unbind sets both
 * fields back to null so the holder no longer refers to the views.
 */
package com.lanbevo.doctor.activity.contact.x.notice.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrelor.rubik.doctor.R;

public class ListItemContactNoticeAdapter$ViewHolder$$ViewBinder<T extends ListItemContactNoticeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_notice_name, "field 'name'");
        target.name = finder.castView(view, R.id.tv_notice_name, "field 'name'");
        view = finder.findRequiredView(source, R.id.tv_notice_count, "field 'count'");
        target.count = finder.castView(view, R.id.tv_notice_count, "field 'count'");
    }

    @Override
    public void unbind(T target) {
        target.name = null;
        target.count = null;
    }
}
