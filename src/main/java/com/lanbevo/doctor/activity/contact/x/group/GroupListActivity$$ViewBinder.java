/*
 * Binds the empty-state text and the list view, and sends clicks on the header's right button to
 * create().
 */
package com.lanbevo.doctor.activity.contact.x.group;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanrelor.rubik.doctor.R;

public class GroupListActivity$$ViewBinder<T extends GroupListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.tv_empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.lv, "field 'list_view'");
    target.list_view = finder.castView(view, R.id.lv, "field 'list_view'");
    // The header button is looked up only to attach the click handler, so unbind has no field to
    // clear for it.
    view = finder.findRequiredView(source, R.id.btn_header_right, "method 'create'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.create();
        }
      });
  }

  @Override public void unbind(T target) {
    target.empty = null;
    target.list_view = null;
  }
}
