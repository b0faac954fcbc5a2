/*
 * Finds the position GridView by id and stores it in SettingPositionActivity's gv_poisition,
 * failing if the layout lacks that id. unbind clears the field again. No click listener is set
 * here; the activity attaches its own item listener.
 */
package com.lanbevo.doctor.activity.user;

import android.view.View;

import butterknife.ButterKnife;

import com.lanrelor.rubik.doctor.R;

public class SettingPositionActivity$$ViewBinder<T extends SettingPositionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_poisition, "field 'gv_poisition'");
    target.gv_poisition = finder.castView(view, R.id.gv_poisition, "field 'gv_poisition'");
  }

  @Override public void unbind(T target) {
    target.gv_poisition = null;
  }
}
