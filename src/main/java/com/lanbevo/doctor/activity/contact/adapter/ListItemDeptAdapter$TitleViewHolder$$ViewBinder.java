/*
 * Binds the title row of ListItemDeptAdapter: bind casts the required tv_list_text view into the
 * holder's key field, and unbind nulls that field so the holder drops the view.
 */
package com.lanbevo.doctor.activity.contact.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lanrelor.rubik.doctor.R;

public class ListItemDeptAdapter$TitleViewHolder$$ViewBinder<T extends ListItemDeptAdapter.TitleViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_list_text, "field 'key'");
    target.key = finder.castView(view, R.id.tv_list_text, "field 'key'");
  }

  @Override public void unbind(T target) {
    target.key = null;
  }
}
