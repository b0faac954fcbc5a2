/*
 * Binds the list view and empty-state text of the group notice list screen; a missing id makes
 * findRequiredView fail the bind.
 */
package com.lanbevo.doctor.activity.news;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrelor.rubik.doctor.R;

// Generated code from Butter Knife. Do not modify!
public class NewsNoticeListActivity$$ViewBinder<T extends NewsNoticeListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv, "field 'list_view'");
    target.list_view = finder.castView(view, R.id.lv, "field 'list_view'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.tv_empty, "field 'empty'");
  }

  /**
   * unbind nulls both fields, so the activity must not use list_view or empty afterwards.
   */
  @Override public void unbind(T target) {
    target.list_view = null;
    target.empty = null;
  }
}
