/*
 * Connects AboutMainActivity to its layout. bind finds the version text view and stores it in the
 * activity's version field. It then puts debounced click listeners on four views, which forward to
 * about_user, check, law and feedback. Each lookup uses findRequiredView, so a layout that lacks
 * any of these ids fails during bind instead of later. unbind clears only the version field and
 * leaves the listeners on their views.
 */
package com.lanbevo.doctor.activity.user.x.about;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanrelor.rubik.doctor.R;

public class AboutMainActivity$$ViewBinder<T extends com.lanbevo.doctor.activity.user.x.about.AboutMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_version_name, "field 'version'");
    target.version = finder.castView(view, R.id.tv_version_name, "field 'version'");
    view = finder.findRequiredView(source, R.id.tv_about_user, "method 'about_user'");
    // DebouncingOnClickListener ignores clicks that come too close together, so a quick double tap
    // reaches about_user once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.about_user();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_about_check, "method 'check'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.check();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_about_law, "method 'law'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.law();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_about_back, "method 'feedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.feedback();
      }
    });
  }
  @Override public void unbind(T target) {
    target.version = null;
  }
}
