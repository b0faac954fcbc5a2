/*
 * Looks up the activity's views by id, keeps three of them in the activity's fields, and wires
 * seven clickable views to its handler methods. Each click goes through a debouncing listener.
 * bind needs the layout already in place, because every lookup is required and ButterKnife throws
 * when a required view is missing. unbind clears only the three stored view fields; the click
 * listeners stay on the views.
 */
package com.lanbevo.doctor.activity.contact.x.notice;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanrelor.rubik.doctor.R;

public class NoticeMemberListActivity$$ViewBinder<T extends com.lanbevo.doctor.activity.contact.x.notice.NoticeMemberListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This view both fills users_options and calls close() on click. The description string names
    // both uses, so a missing view reports them in its error.
    view = finder.findRequiredView(source, R.id.llyt_notice_users_options, "field 'users_options' and method 'close'");
    // castView converts the found view to the field's type, LinearLayout.
    target.users_options = finder.castView(view, R.id.llyt_notice_users_options, "field 'users_options'");
    // The debouncing listener drops a second tap that comes in before the first has finished, so a
    // double tap does not run a handler twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.close();
        }
      });
    view = finder.findRequiredView(source, R.id.lv, "field 'list_view'");
    target.list_view = finder.castView(view, R.id.lv, "field 'list_view'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.tv_empty, "field 'empty'");
    // This view is not kept in a field; only its handler open() is attached.
    view = finder.findRequiredView(source, R.id.ibtn_right_small, "method 'open'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.open();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_update_name, "method 'updateName'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.updateName();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_delete_group, "method 'delete'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.delete();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_add_user, "method 'add'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.add();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_delete_user, "method 'deleteUser'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.deleteUser();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_send_message, "method 'message'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.message();
        }
      });
  }

  /**
   * Only the field references are cleared. After this, those fields are null until bind runs
   * again.
   */
  @Override public void unbind(T target) {
    target.users_options = null;
    target.list_view = null;
    target.empty = null;
  }
}
