/*
 * Binds SettingActivity's layout: the online toggle is kept as a field and, like the four row
 * layouts and the submit button, gets a debouncing click listener that calls the matching method
 * on the activity.
 */
package com.lanbevo.doctor.activity.user;

import android.view.View;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanrelor.rubik.doctor.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The toggle is the only view stored in a field; the other ids are looked up just to attach
    // listeners.
    view = finder.findRequiredView(source, R.id.tbtn_activity_1, "field 'tbtn_activity_1' and method 'tbtn_activity_1'");
    target.tbtn_activity_1 = finder.castView(view, R.id.tbtn_activity_1, "field 'tbtn_activity_1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view
      ) {
        target.tbtn_activity_1();
      }
    });

    // findRequiredView fails with this description if the id is missing, so each row id must exist
    // in layout_user_setting.
    view = finder.findRequiredView(source, R.id.rlyt_activity_3, "method 'rlyt_activity_3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view
      ) {
        target.rlyt_activity_3();
      }
    });

    view = finder.findRequiredView(source, R.id.rlyt_activity_2, "method 'rlyt_activity_2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view
      ) {
        target.rlyt_activity_2();
      }
    });

    view = finder.findRequiredView(source, R.id.rlyt_activity_4, "method 'rlyt_activity_4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view
      ) {
        target.rlyt_activity_4();
      }
    });

    view = finder.findRequiredView(source, R.id.rlyt_activity_5, "method 'rlyt_activity_5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view
      ) {
        target.rlyt_activity_5();
      }
    });

    // Submit calls SettingActivity.submit, whose server request ends in onLoadFinish.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view
      ) {
        target.submit();
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the toggle field exists to clear; the listeners remain on the views.
    target.tbtn_activity_1 = null;
  }
}
