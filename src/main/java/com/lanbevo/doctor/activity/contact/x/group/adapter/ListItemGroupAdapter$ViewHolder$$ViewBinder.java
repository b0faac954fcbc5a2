/*
 * Binds the tv_name and tv_count views of a list row to a ListItemGroupAdapter ViewHolder's name
 * and count fields. Unbind clears both fields.
 */
package com.lanbevo.doctor.activity.contact.x.group.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrelor.rubik.doctor.R;

// Generated code from Butter Knife. Do not modify!
public class ListItemGroupAdapter$ViewHolder$$ViewBinder<T extends com.lanbevo.doctor.activity.contact.x.group.adapter.ListItemGroupAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a row layout missing either id fails during binding, and the
    // error names the field.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'name'");
    target.name = finder.castView(view, R.id.tv_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'count'");
    target.count = finder.castView(view, R.id.tv_count, "field 'count'");
  }

  @Override public void unbind(T target) {
    target.name = null;
    target.count = null;
  }
}
