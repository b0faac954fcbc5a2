/*
 * Binds NoticeListActivity's empty-text view and list view from the layout by id, and sends
 * debounced clicks on the header's right button to create(). unbind clears the two fields only and
 * leaves the click listener in place.
 */
package com.lanbevo.doctor.activity.contact.x.notice;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanrelor.rubik.doctor.R;

public class NoticeListActivity$$ViewBinder<T extends NoticeListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout lacks this id, and the quoted label names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.tv_empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.lv, "field 'list_view'");
    target.list_view = finder.castView(view, R.id.lv, "field 'list_view'");
    view = finder.findRequiredView(source, R.id.btn_header_right, "method 'create'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.create();
        }
      });
  }

  @Override public void unbind(T target) {
    target.empty = null;
    target.list_view = null;
  }
}
