/*
 * Binds the search bar container, the list view and the empty-state text of a
 * DrugSearchListActivity, and nulls them in unbind. The search container is assigned as a plain
 * View without castView, because its field type is View. The other two views are cast to their
 * field types, and any missing id makes bind fail.
 */
package com.lanbevo.doctor.activity.user.x.drug;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrelor.rubik.doctor.R;

// Generated code from Butter Knife. Do not modify!
public class DrugSearchListActivity$$ViewBinder<T extends com.lanbevo.doctor.activity.user.x.drug.DrugSearchListActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.llyt_search, "field 'search'");
    target.search = view;
    view = finder.findRequiredView(source, R.id.lv, "field 'list_view'");
    target.list_view = finder.castView(view, R.id.lv, "field 'list_view'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.tv_empty, "field 'empty'");
  }

  @Override public void unbind(T target) {
    target.search = null;
    target.list_view = null;
    target.empty = null;
  }
}
