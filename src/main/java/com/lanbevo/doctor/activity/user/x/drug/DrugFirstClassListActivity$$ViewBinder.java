/*
 * Binds DrugFirstClassListActivity's list_view and empty fields from the required ids lv and
 * tv_empty, so bind fails if either is missing. unbind sets both fields to null.
 */
package com.lanbevo.doctor.activity.user.x.drug;

import android.view.View;

import butterknife.ButterKnife;

import com.lanrelor.rubik.doctor.R;

public class DrugFirstClassListActivity$$ViewBinder<T extends com.lanbevo.doctor.activity.user.x.drug.DrugFirstClassListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv, "field 'list_view'");
    target.list_view = finder.castView(view, R.id.lv, "field 'list_view'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.tv_empty, "field 'empty'");
  }
  @Override public void unbind(T target) {
    target.list_view = null;
    target.empty = null;
  }
}
