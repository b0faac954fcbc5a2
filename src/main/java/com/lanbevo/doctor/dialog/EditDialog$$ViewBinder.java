/*
 * Connects an EditDialog's layout to its fields. bind looks up each required view by id, casts it
 * into the matching field, and gives the submit and cancel buttons debounced click listeners that
 * call submit and calcle. unbind sets the same six fields back to null.
 */
package com.lanbevo.doctor.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanrelor.rubik.doctor.R;

public class EditDialog$$ViewBinder<T extends EditDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent and names the field in its message, so a
    // layout missing any of these views fails at bind time.
    view = finder.findRequiredView(source, R.id.tv_msg_title, "field 'msg_title'");
    target.msg_title = finder.castView(view, R.id.tv_msg_title, "field 'msg_title'");
    view = finder.findRequiredView(source, R.id.tv_edit_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_edit_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_edit_message, "field 'message'");
    target.message = finder.castView(view, R.id.tv_edit_message, "field 'message'");
    view = finder.findRequiredView(source, R.id.edtv_edit_input, "field 'input'");
    target.input = finder.castView(view, R.id.edtv_edit_input, "field 'input'");
    view = finder.findRequiredView(source, R.id.btn_edit_submit, "field 'submit' and method 'submit'");
    target.submit = finder.castView(view, R.id.btn_edit_submit, "field 'submit'");
    // The debouncing listener ignores clicks that arrive in quick succession, so a fast double tap
    // runs submit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.submit();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_edit_cancle, "field 'cancel' and method 'calcle'");
    target.cancel = finder.castView(view, R.id.btn_edit_cancle, "field 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.calcle();
      }
    });
  }

  @Override public void unbind(T target) {
    target.msg_title = null;
    target.title = null;
    target.message = null;
    target.input = null;
    target.submit = null;
    target.cancel = null;
  }
}
