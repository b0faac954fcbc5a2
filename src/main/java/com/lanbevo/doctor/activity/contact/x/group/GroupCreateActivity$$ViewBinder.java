/*
 * Binds the group-name field, the contact list, the empty-state text and the two buttons, and
 * sends button clicks to submit() and select(); unbind nulls all five fields.
 */
package com.lanbevo.doctor.activity.contact.x.group;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanrelor.rubik.doctor.R;

public class GroupCreateActivity$$ViewBinder<T extends GroupCreateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so the layout must contain each id or binding fails, naming the
    // quoted field in the error.
    view = finder.findRequiredView(source, R.id.edtv_contact_group_name, "field 'name'");
    target.name = finder.castView(view, R.id.edtv_contact_group_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.sllv, "field 'list_view'");
    target.list_view = finder.castView(view, R.id.sllv, "field 'list_view'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'submit' and method 'submit'");
    target.submit = finder.castView(view, R.id.btn_submit, "field 'submit'");
    // Clicks pass through a debouncing listener, so a burst of taps within one frame calls
    // submit() only once.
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
    // tv_empty is bound as a field only and gets no click handler.
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'");
    target.tv_empty = finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
  }

  @Override public void unbind(T target) {
    target.name = null;
    target.list_view = null;
    target.submit = null;
    target.select = null;
    target.tv_empty = null;
  }
}
