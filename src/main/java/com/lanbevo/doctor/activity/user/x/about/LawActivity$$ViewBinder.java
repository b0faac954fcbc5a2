/*
 * Binds LawActivity's web and pb_loading fields from the required ids wb and pbar, so bind fails
 * if either id is missing. unbind sets both fields back to null.
 */
package com.lanbevo.doctor.activity.user.x.about;

import android.view.View;

import butterknife.ButterKnife;

import com.lanrelor.rubik.doctor.R;

public class LawActivity$$ViewBinder<T extends com.lanbevo.doctor.activity.user.x.about.LawActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wb, "field 'web'");
    target.web = finder.castView(view, R.id.wb, "field 'web'");
    view = finder.findRequiredView(source, R.id.pbar, "field 'pb_loading'");
    target.pb_loading = finder.castView(view, R.id.pbar, "field 'pb_loading'");
  }
  @Override public void unbind(T target) {
    target.web = null;
    target.pb_loading = null;
  }
}
