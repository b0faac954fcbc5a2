/*
 * Binds the list view (R.id.lv) and the empty-state text (R.id.tv_empty) of a
 * DrugNextClassListActivity, and clears them again. findRequiredView fails when an id is absent
 * from the layout, and castView converts the view to the field's type. unbind nulls both fields so
 * the activity no longer holds the views.
 */
package com.lanbevo.doctor.activity.user.x.drug;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrelor.rubik.doctor.R;

// Generated code from Butter Knife. Do not modify!
public class DrugNextClassListActivity$$ViewBinder<T extends com.lanbevo.doctor.activity.user.x.drug.DrugNextClassListActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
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
