/*
 * Finds the check screen's five views by id, stores them in its fields, and sends taps on the
 * refuse and accept buttons to add_fail and add_success. findRequiredView fails with the quoted
 * description when an id is not in the layout. castView fails when the view has a different type.
 * unbind clears the same five fields so the views are not held after the screen is gone.
 */
package com.lanbevo.doctor.activity.news;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanrelor.rubik.doctor.R;

public class NewsSystemAddFriendCheckActivity$$ViewBinder<T extends NewsSystemAddFriendCheckActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'content'");
    target.content = finder.<TextView>castView(view, R.id.tv_content, "field 'content'");
    view = finder.findRequiredView(source, R.id.btn_add_fail, "field 'add_fail' and method 'add_fail'");
    target.add_fail = finder.<Button>castView(view, R.id.btn_add_fail, "field 'add_fail'");
    // The debouncing listener turns a burst of rapid taps into one call, so one burst sends one
    // request.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.add_fail();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_add_success, "field 'add_success' and method 'add_success'");
    target.add_success = finder.<Button>castView(view, R.id.btn_add_success, "field 'add_success'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.add_success();
        }
      });
    // msg gets no listener; it only shows the outcome text.
    view = finder.findRequiredView(source, R.id.btn_msg, "field 'msg'");
    target.msg = finder.<Button>castView(view, R.id.btn_msg, "field 'msg'");
    view = finder.findRequiredView(source, R.id.llyt_add, "field 'add_layout'");
    target.add_layout = finder.<LinearLayout>castView(view, R.id.llyt_add, "field 'add_layout'");
  }

  @Override public void unbind(T target) {
    target.content = null;
    target.add_fail = null;
    target.add_success = null;
    target.msg = null;
    target.add_layout = null;
  }
}
