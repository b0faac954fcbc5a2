/*
 * Looks up the list view and empty-state text in the inflated layout for the discussion group list
 * screen. Butter Knife's findRequiredView fails the bind when either id is missing, and unbind
 * clears both fields.
 */
package com.lanbevo.doctor.activity.news;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrelor.rubik.doctor.R;

// Generated code from Butter Knife. Do not modify!
public class NewsDiscussionGroupListActivity$$ViewBinder<T extends NewsDiscussionGroupListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv, "field 'list_view'");
    target.list_view = finder.castView(view, R.id.lv, "field 'list_view'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.tv_empty, "field 'empty'");
  }

  /**
   * After unbind, list_view and empty are null, so the activity must not touch them again.
   */
  @Override public void unbind(T target) {
    target.list_view = null;
    target.empty = null;
  }
}
