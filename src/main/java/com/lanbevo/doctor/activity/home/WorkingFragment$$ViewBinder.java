/*
 * Binds WorkingFragment's header progress bar, list view and empty text to its fields, and routes
 * clicks on the header's right button to btn_header_right. unbind clears those three fields.
 */
package com.lanbevo.doctor.activity.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanrelor.rubik.doctor.R;

public class WorkingFragment$$ViewBinder<T extends com.lanbevo.doctor.activity.home.WorkingFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pbar_header, "field 'header_progress'");
    target.header_progress = finder.castView(view, R.id.pbar_header, "field 'header_progress'");
    view = finder.findRequiredView(source, R.id.lv, "field 'list_view'");
    target.list_view = finder.castView(view, R.id.lv, "field 'list_view'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'empty_view'");
    target.empty_view = finder.castView(view, R.id.tv_empty, "field 'empty_view'");
    // The right button is bound only as a click source with no field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.btn_header_right, "method 'btn_header_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_header_right();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.header_progress = null;
    target.list_view = null;
    target.empty_view = null;
  }
}
