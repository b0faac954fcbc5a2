/*
 * Binds the detail screen's one TextView by id, failing with the quoted description if the layout
 * lacks it, and clears the field on unbind.
 */
package com.lanbevo.doctor.activity.news;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrelor.rubik.doctor.R;

public class NewsSystemDetailActivity$$ViewBinder<T extends NewsSystemDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.<TextView>castView(view, R.id.tv_content, "field 'tv_content'");
  }

  @Override public void unbind(T target) {
    target.tv_content = null;
  }
}
