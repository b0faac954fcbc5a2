/*
 * Connects the nine widget fields of a SearchHeaderView to views found by id in a source, and
 * clears them in unbind. Three of the views also get debounced click listeners. The small left
 * button calls back(), the small right button calls search(), and the search quit button calls
 * clean() with the clicked view. bind must run before any of these handlers can fire.
 */
package com.lanbevo.doctor;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanrelor.rubik.doctor.R;

public class SearchHeaderView$$ViewBinder<T extends SearchHeaderView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the source, so
    // the search layout must contain all nine ids.
    view = finder.findRequiredView(source, R.id.ibtn_left_large, "field 'ibtn_left_large'");
    target.ibtn_left_large = finder.castView(view, R.id.ibtn_left_large, "field 'ibtn_left_large'");
    view = finder.findRequiredView(source, R.id.ibtn_left_small, "field 'ibtn_left_small' and method 'back'");
    target.ibtn_left_small = finder.castView(view, R.id.ibtn_left_small, "field 'ibtn_left_small'");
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
    // This one view is both a bound field and the trigger for search(), which opens, runs or
    // closes the search box.
    view = finder.findRequiredView(source, R.id.ibtn_right_small, "field 'ibtn_right_small' and method 'search'");
    target.ibtn_right_small = finder.castView(view, R.id.ibtn_right_small, "field 'ibtn_right_small'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.search();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_header_right, "field 'btn_header_right'");
    target.btn_header_right = finder.castView(view, R.id.btn_header_right, "field 'btn_header_right'");
    view = finder.findRequiredView(source, R.id.rlyt_search, "field 'rlyt_search'");
    target.rlyt_search = finder.castView(view, R.id.rlyt_search, "field 'rlyt_search'");
    view = finder.findRequiredView(source, R.id.ibtn_search_quit, "field 'ibtn_search_quit' and method 'clean'");
    target.ibtn_search_quit = finder.castView(view, R.id.ibtn_search_quit, "field 'ibtn_search_quit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // castParam converts doClick's View argument into the ImageButton that clean() declares.
          // A view of another type fails with a message naming doClick and clean.
          target.clean(finder.<ImageButton>castParam(p0, "doClick", 0, "clean", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.edtv_search, "field 'edtv_search'");
    target.edtv_search = finder.castView(view, R.id.edtv_search, "field 'edtv_search'");
  }

  /**
   * Clears all nine fields set in bind, while the three click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.ibtn_left_large = null;
    target.ibtn_left_small = null;
    target.tv_header_title = null;
    target.ibtn_right_large = null;
    target.ibtn_right_small = null;
    target.btn_header_right = null;
    target.rlyt_search = null;
    target.ibtn_search_quit = null;
    target.edtv_search = null;
  }
}
