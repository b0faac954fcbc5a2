/*
 * Binds NoticeListDeleteMemberActivity's sticky-header list and its submit and select buttons by
 * id, and sends debounced clicks on the two buttons to submit() and select(). There is no
 * empty-text view here; unbind clears the three fields and leaves the listeners in place.
 */
package com.lanbevo.doctor.activity.contact.x.notice;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanrelor.rubik.doctor.R;

public class NoticeListDeleteMemberActivity$$ViewBinder<T extends NoticeListDeleteMemberActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails with the quoted label if the layout lacks that id, and castView
    // converts the view to the field's type.
    view = finder.findRequiredView(source, R.id.sllv, "field 'list_view'");
    target.list_view = finder.castView(view, R.id.sllv, "field 'list_view'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'submit' and method 'submit'");
    target.submit = finder.castView(view, R.id.btn_submit, "field 'submit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.submit();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_select, "field 'select' and method 'select'");
    target.select = finder.castView(view, R.id.btn_select, "field 'select'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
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
