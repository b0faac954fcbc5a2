/*
 * Binds SettingGoodatActivity's submit button and skill text field by id, routes debounced submit
 * clicks to the activity's submit method, and clears both fields on unbind.
 */
package com.lanbevo.doctor.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanrelor.rubik.doctor.R;

public class SettingGoodatActivity$$ViewBinder<T extends SettingGoodatActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when btn_submit is missing from
    // layout_user_setting_goodat.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'submit' and method 'submit'");
    target.submit = finder.castView(view, R.id.btn_submit, "field 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view
      ) {
        target.submit();
      }
    });

    view = finder.findRequiredView(source, R.id.edtv_goodat, "field 'goodat'");
    target.goodat = finder.castView(view, R.id.edtv_goodat, "field 'goodat'");
  }

  @Override public void unbind(T target) {
    // Listeners are left on the views; only the references are dropped.
    target.submit = null;
    target.goodat = null;
  }
}
