/*
 * Binds the duty list screen's empty-state text view and list view by resource id onto the
 * activity's fields, and nulls them on unbind.
 */
package com.lanbevo.doctor.activity.contact;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrelor.rubik.doctor.R;

// Generated code from Butter Knife. Do not modify!
public class ContactDutyListActivity$$ViewBinder<T extends com.lanbevo.doctor.activity.contact.ContactDutyListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup fails instead of returning null if the layout lacks the id, and the field
    // description appears in that error.
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.tv_empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.lv, "field 'list_view'");
    target.list_view = finder.castView(view, R.id.lv, "field 'list_view'");
  }

  /**
   * Clearing both fields drops the activity's references to its views.
   */
  @Override public void unbind(T target) {
    target.empty = null;
    target.list_view = null;
  }
}
