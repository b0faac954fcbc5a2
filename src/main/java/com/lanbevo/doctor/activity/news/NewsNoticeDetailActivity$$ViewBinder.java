/*
 * Binds the four text views of the notice detail screen (sender name, date, content and recipient
 * names) from the inflated layout, and clears them on unbind.
 */
package com.lanbevo.doctor.activity.news;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrelor.rubik.doctor.R;

// Generated code from Butter Knife. Do not modify!
public class NewsNoticeDetailActivity$$ViewBinder<T extends NewsNoticeDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails the whole bind if any of these ids is missing from the layout, and
    // names the field in its message.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'name'");
    target.name = finder.castView(view, R.id.tv_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'date'");
    target.date = finder.castView(view, R.id.tv_date, "field 'date'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'content'");
    target.content = finder.castView(view, R.id.tv_content, "field 'content'");
    view = finder.findRequiredView(source, R.id.tv_accept_names, "field 'accept_names'");
    target.accept_names = finder.castView(view, R.id.tv_accept_names, "field 'accept_names'");
  }

  /**
   * After this the four fields are null and must not be used.
   */
  @Override public void unbind(T target) {
    target.name = null;
    target.date = null;
    target.content = null;
    target.accept_names = null;
  }
}
