/*
 * Binds SettingPassWordActivity's phone field, code field and two password fields, plus its two
 * buttons, by id. Debounced clicks on the code button go to onFetchValidCodeClick, and clicks on
 * the submit button go to submit. unbind nulls the six fields again.
 */
package com.lanbevo.doctor.activity.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanrelor.rubik.doctor.R;

public class SettingPassWordActivity$$ViewBinder<T extends SettingPassWordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edtv_user_phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.edtv_user_phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.edtv_user_valid_code, "field 'valid'");
    target.valid = finder.castView(view, R.id.edtv_user_valid_code, "field 'valid'");
    // The listener is set on the found view, and castView hands back that same view as btn. The
    // field and the listener therefore refer to one button.
    view = finder.findRequiredView(source, R.id.btn_valid_code, "field 'btn' and method 'onFetchValidCodeClick'");
    target.btn = finder.castView(view, R.id.btn_valid_code, "field 'btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onFetchValidCodeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.edtv_user_pswd, "field 'pswd'");
    target.pswd = finder.castView(view, R.id.edtv_user_pswd, "field 'pswd'");
    view = finder.findRequiredView(source, R.id.edtv_user_pswd2, "field 'pswd2'");
    target.pswd2 = finder.castView(view, R.id.edtv_user_pswd2, "field 'pswd2'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'submit' and method 'submit'");
    target.submit = finder.castView(view, R.id.btn_submit, "field 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.submit();
      }
    });
  }

  /**
   * Clears only the field references. The text watchers added in onCreate stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.phone = null;
    target.valid = null;
    target.btn = null;
    target.pswd = null;
    target.pswd2 = null;
    target.submit = null;
  }
}
