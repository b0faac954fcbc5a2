/*
 * Connects a HeaderView's widget fields to views found by id in a source, and disconnects them
 * again. bind fetches each required view through the Finder, casts it to the field's type and
 * stores it on the target. unbind sets the same eight fields to null. The small left image button
 * also gets a click listener that calls the target's back(), so bind must run before the header
 * can react to taps.
 */
package com.lanbevo.doctor;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanrelor.rubik.doctor.R;

public class HeaderView$$ViewBinder<T extends HeaderView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every id bound
    // here must exist in the layout or view the header is bound against.
    view = finder.findRequiredView(source, R.id.ibtn_left_large, "field 'ibtn_left_large'");
    target.ibtn_left_large = finder.castView(view, R.id.ibtn_left_large, "field 'ibtn_left_large'");
    view = finder.findRequiredView(source, R.id.ibtn_left_small, "field 'ibtn_left_small' and method 'back'");
    target.ibtn_left_small = finder.castView(view, R.id.ibtn_left_small, "field 'ibtn_left_small'");
    // The listener goes on the view still held in view, the small left button.
    // DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap should
    // reach back() only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_header_title, "field 'tv_header_title'");
    target.tv_header_title = finder.castView(view, R.id.tv_header_title, "field 'tv_header_title'");
    view = finder.findRequiredView(source, R.id.ibtn_right_large, "field 'ibtn_right_large'");
    target.ibtn_right_large = finder.castView(view, R.id.ibtn_right_large, "field 'ibtn_right_large'");
    view = finder.findRequiredView(source, R.id.ibtn_right_small, "field 'ibtn_right_small'");
    target.ibtn_right_small = finder.castView(view, R.id.ibtn_right_small, "field 'ibtn_right_small'");
    view = finder.findRequiredView(source, R.id.btn_header_right, "field 'btn_header_right'");
    target.btn_header_right = finder.castView(view, R.id.btn_header_right, "field 'btn_header_right'");
    view = finder.findRequiredView(source, R.id.btn_header_left, "field 'btn_header_left'");
    target.btn_header_left = finder.castView(view, R.id.btn_header_left, "field 'btn_header_left'");
    // The field is pb_header while the id is pbar_header, and the field name is what must match
    // HeaderView.
    view = finder.findRequiredView(source, R.id.pbar_header, "field 'pb_header'");
    target.pb_header = finder.castView(view, R.id.pbar_header, "field 'pb_header'");
  }

  /**
   * unbind nulls every field set in bind, but the click listener stays on the button itself.
   */
  @Override public void unbind(T target) {
    target.ibtn_left_large = null;
    target.ibtn_left_small = null;
    target.tv_header_title = null;
    target.ibtn_right_large = null;
    target.ibtn_right_small = null;
    target.btn_header_right = null;
    target.btn_header_left = null;
    target.pb_header = null;
  }
}
