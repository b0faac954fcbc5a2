/*
 * Connects HomeActivity's four tab radio buttons and its fragment container to their layout views
 * for ButterKnife, and clears those references again on unbind.
 */
package com.lanbevo.doctor.activity.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.lanrelor.rubik.doctor.R;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // layout, so all five views must exist. castView then casts each one to the field's declared
    // type.
    view = finder.findRequiredView(source, R.id.activity_1, "field 'activity_1'");
    target.activity_1 = finder.castView(view, R.id.activity_1, "field 'activity_1'");
    view = finder.findRequiredView(source, R.id.activity_2, "field 'activity_2'");
    target.activity_2 = finder.castView(view, R.id.activity_2, "field 'activity_2'");
    view = finder.findRequiredView(source, R.id.activity_3, "field 'activity_3'");
    target.activity_3 = finder.castView(view, R.id.activity_3, "field 'activity_3'");
    view = finder.findRequiredView(source, R.id.activity_4, "field 'activity_4'");
    target.activity_4 = finder.castView(view, R.id.activity_4, "field 'activity_4'");
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.container, "field 'mContainer'");
  }

  @Override public void unbind(T target) {
    // Only the field references are dropped; click listeners that HomeActivity set on these views
    // stay in place.
    target.activity_1 = null;
    target.activity_2 = null;
    target.activity_3 = null;
    target.activity_4 = null;
    target.mContainer = null;
  }
}
