/*
 * Binds the activity's list and its two buttons from the layout and sends button clicks to
 * submit() and select(); unbind nulls the same three fields.
 */
package com.lanbevo.doctor.activity.contact.x.group;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanrelor.rubik.doctor.R;

public class GroupAddMemberActivity$$ViewBinder<T extends GroupAddMemberActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout without one of these ids fails at bind time, and the
    // quoted field name appears in the error.
    view = finder.findRequiredView(source, R.id.sllv, "field 'list_view'");
    target.list_view = finder.castView(view, R.id.sllv, "field 'list_view'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'submit' and method 'submit'");
    target.submit = finder.castView(view, R.id.btn_submit, "field 'submit'");
    // Clicks pass through a debouncing listener before they reach the activity, so further taps in
    // the same frame as a handled one are dropped.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.submit();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_select, "field 'select' and method 'select'");
    target.select = finder.castView(view, R.id.btn_select, "field 'select'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.select();
        }
      });
  }

  @Override public void unbind(T target) {
    target.list_view = null;
    target.submit = null;
    target.select = null;
  }
}
