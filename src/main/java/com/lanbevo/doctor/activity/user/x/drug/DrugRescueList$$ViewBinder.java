/*
 * Binds the list view, the empty-state text and the search EditText of a DrugRescueList by
 * R.id.lv, R.id.tv_empty and R.id.edtv_search, and clears them in unbind. Each lookup is required,
 * so a layout that lacks any of the three ids makes bind fail rather than leave a field null.
 */
package com.lanbevo.doctor.activity.user.x.drug;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrelor.rubik.doctor.R;

// Generated code from Butter Knife. Do not modify!
public class DrugRescueList$$ViewBinder<T extends com.lanbevo.doctor.activity.user.x.drug.DrugRescueList> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv, "field 'list_view'");
    target.list_view = finder.castView(view, R.id.lv, "field 'list_view'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.tv_empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.edtv_search, "field 'input'");
    target.input = finder.castView(view, R.id.edtv_search, "field 'input'");
  }

  @Override public void unbind(T target) {
    target.list_view = null;
    target.empty = null;
    target.input = null;
  }
}
