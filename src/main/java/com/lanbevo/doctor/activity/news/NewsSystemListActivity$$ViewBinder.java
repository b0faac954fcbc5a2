/*
 * Binds the list screen's ListView and its empty-state TextView by id, failing with the quoted
 * description if either is missing, and nulls both on unbind.
 */
package com.lanbevo.doctor.activity.news;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrelor.rubik.doctor.R;

public class NewsSystemListActivity$$ViewBinder<T extends NewsSystemListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv, "field 'list_view'");
    target.list_view = finder.<ListView>castView(view, R.id.lv, "field 'list_view'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'empty'");
    target.empty = finder.<TextView>castView(view, R.id.tv_empty, "field 'empty'");
  }

  @Override public void unbind(T target) {
    target.list_view = null;
    target.empty = null;
  }
}
