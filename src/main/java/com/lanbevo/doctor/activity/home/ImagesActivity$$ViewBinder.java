/*
 * Binds ImagesActivity's pager and sends clicks on the save button to onSavePicButtonClick for
 * ButterKnife.
 */
package com.lanbevo.doctor.activity.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanrelor.rubik.doctor.R;

public class ImagesActivity$$ViewBinder<T extends ImagesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hvpg, "field 'pager'");
    target.pager = finder.castView(view, R.id.hvpg, "field 'pager'");
    view = finder.findRequiredView(source, R.id.btn_save, "method 'onSavePicButtonClick'");
    // The debouncing listener ignores further clicks that arrive in quick succession after one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onSavePicButtonClick();
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the pager reference is cleared; the click listener stays on the save button.
    target.pager = null;
  }
}
