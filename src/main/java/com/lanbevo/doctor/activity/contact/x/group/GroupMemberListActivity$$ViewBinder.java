/*
 * Finds the list view and the empty-state text view in the source by their resource ids and stores
 * them in the activity's list_view and empty fields. Unbind clears both references again.
 */
package com.lanbevo.doctor.activity.contact.x.group;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrelor.rubik.doctor.R;

// Generated code from Butter Knife. Do not modify!
public class GroupMemberListActivity$$ViewBinder<T extends com.lanbevo.doctor.activity.contact.x.group.GroupMemberListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This lookup is required, so a layout without this id fails at bind time, and the error names
    // the quoted field.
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
