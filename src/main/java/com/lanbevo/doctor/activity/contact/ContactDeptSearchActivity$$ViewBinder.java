/*
 * Binds ContactDeptSearchActivity's two view fields, the empty-state TextView and the ListView, by
 * resource id, and nulls both on unbind so the activity stops referencing its views.
 */
package com.lanbevo.doctor.activity.contact;

import android.view.View;

import butterknife.ButterKnife;

import com.lanrelor.rubik.doctor.R;

public class ContactDeptSearchActivity$$ViewBinder<T extends com.lanbevo.doctor.activity.contact.ContactDeptSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.tv_empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.lv, "field 'list_view'");
    target.list_view = finder.castView(view, R.id.lv, "field 'list_view'");
  }

  @Override public void unbind(T target) {
    target.empty = null;
    target.list_view = null;
  }
}
