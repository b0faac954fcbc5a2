/*
 * Wires LoginActivity's views to its fields and click handlers: bind looks up each view by id in
 * source, casts it for the matching field, and attaches a debouncing click listener for remember,
 * submit and forgotPassword; unbind clears the five view fields.
 */
package com.lanbevo.doctor.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanrelor.rubik.doctor.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the id is absent, so every id here must
    // exist in layout_login, which the activity sets before binding.
    view = finder.findRequiredView(source, R.id.chk_item_check, "field 'remember' and method 'remember'");
    target.remember = finder.castView(view, R.id.chk_item_check, "field 'remember'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view
      ) {
        target.remember();
      }
    });

    view = finder.findRequiredView(source, R.id.sclv_login, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.sclv_login, "field 'scrollView'");

    view = finder.findRequiredView(source, R.id.edtv_user_name, "field 'name'");
    target.name = finder.castView(view, R.id.edtv_user_name, "field 'name'");

    view = finder.findRequiredView(source, R.id.edtv_user_pass, "field 'pass'");
    target.pass = finder.castView(view, R.id.edtv_user_pass, "field 'pass'");

    view = finder.findRequiredView(source, R.id.btn_submit, "field 'submit' and method 'submit'");
    target.submit = finder.castView(view, R.id.btn_submit, "field 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view
      ) {
        target.submit();
      }
    });

    // The forgot-password button is bound only to a method, so it has no field and unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_user_get_password, "method 'forgotPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view
      ) {
        target.forgotPassword();
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the field references are nulled; the click listeners stay attached to the views.
    target.remember = null;
    target.scrollView = null;
    target.name = null;
    target.pass = null;
    target.submit = null;
  }
}
