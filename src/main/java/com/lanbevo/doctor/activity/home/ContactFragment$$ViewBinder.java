/*
 * Binds ContactFragment's views. bind looks up the header progress bar, the contact list, the
 * letter index bar and the empty-text view, and casts each into its field. It also sends debounced
 * clicks on ibtn_right_small to addFriend. unbind nulls the four view fields.
 */
package com.lanbevo.doctor.activity.home;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanbevo.doctor.widget.LetterListView;
import com.lanbevo.doctor.widget.StickyHeaderFreshableListView;
import com.lanrelor.rubik.doctor.R;

public class ContactFragment$$ViewBinder<T extends ContactFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails with its quoted description if the id is missing from the source
    // view.
    view = finder.findRequiredView(source, R.id.pbar_header, "field 'header_progress'");
    target.header_progress = finder.castView(view, R.id.pbar_header, "field 'header_progress'");
    view = finder.findRequiredView(source, R.id.contact_list, "field 'list_view'");
    target.list_view = finder.castView(view, R.id.contact_list, "field 'list_view'");
    view = finder.findRequiredView(source, R.id.ltlv_contact, "field 'ltlv_contact'");
    target.ltlv_contact = finder.castView(view, R.id.ltlv_contact, "field 'ltlv_contact'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.tv_empty, "field 'empty'");
    // This button only gets a click listener and is kept in no field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.ibtn_right_small, "method 'addFriend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addFriend();
      }
    });
  }

  @Override public void unbind(T target) {
    target.header_progress = null;
    target.list_view = null;
    target.ltlv_contact = null;
    target.empty = null;
  }
}
