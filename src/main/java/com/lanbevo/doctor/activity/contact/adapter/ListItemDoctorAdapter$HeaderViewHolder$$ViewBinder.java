/*
 * Binds the header row of ListItemDoctorAdapter: bind casts the required tv_list_text view into
 * the holder's text field, and unbind sets that field back to null so the holder drops the view.
 */
package com.lanbevo.doctor.activity.contact.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lanrelor.rubik.doctor.R;

public class ListItemDoctorAdapter$HeaderViewHolder$$ViewBinder<T extends ListItemDoctorAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_list_text, "field 'text'");
    target.text = finder.castView(view, R.id.tv_list_text, "field 'text'");
  }

  @Override public void unbind(T target) {
    target.text = null;
  }
}
