/*
 * Binds a ListItemDoctorAdapter state row. bind casts the required tv_list_text, tv_list_text2 and
 * btn_add views into the holder's key, text2 and button fields, and gives btn_add a debouncing
 * listener that calls action(). unbind nulls all three fields.
 */
package com.lanbevo.doctor.activity.contact.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanrelor.rubik.doctor.R;

public class ListItemDoctorAdapter$StateViewHolder$$ViewBinder<T extends ListItemDoctorAdapter.StateViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_list_text, "field 'key'");
    target.key = finder.castView(view, R.id.tv_list_text, "field 'key'");
    view = finder.findRequiredView(source, R.id.tv_list_text2, "field 'text2'");
    target.text2 = finder.castView(view, R.id.tv_list_text2, "field 'text2'");
    // The same btn_add view fills the button field and also receives the click listener.
    view = finder.findRequiredView(source, R.id.btn_add, "field 'button' and method 'action'");
    target.button = finder.castView(view, R.id.btn_add, "field 'button'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.action();
      }
    });
  }

  @Override public void unbind(T target) {
    target.key = null;
    target.text2 = null;
    target.button = null;
  }
}
