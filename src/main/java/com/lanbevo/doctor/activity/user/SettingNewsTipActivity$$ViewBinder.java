/*
 * Connects SettingNewsTipActivity to its layout. bind finds the four toggle buttons and four row
 * layouts by id and stores each one in the matching activity field. Each toggle also gets a
 * debounced click listener that calls the matching toggleButtonN method. unbind clears the same
 * eight fields, so bind must run after the content view is set, and the fields are null after
 * unbind.
 */
package com.lanbevo.doctor.activity.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanrelor.rubik.doctor.R;

public class SettingNewsTipActivity$$ViewBinder<T extends SettingNewsTipActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for the ids, and finder decides how that search is done.
   * castView checks that the found view fits the field's type and fails with the quoted
   * description if it does not.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the layout set before ButterKnife.bind lacks
    // this id, so every bound view must exist there.
    view = finder.findRequiredView(source, R.id.tbtn_activite_1, "field 'tbtn_activite_1' and method 'toggleButton1'");
    target.tbtn_activite_1 = finder.castView(view, R.id.tbtn_activite_1, "field 'tbtn_activite_1'");
    // DebouncingOnClickListener ignores further clicks until the main thread runs its posted
    // reset. A fast double tap on a toggle therefore sends one request, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.toggleButton1();
      }
    });
    view = finder.findRequiredView(source, R.id.tbtn_activite_2, "field 'tbtn_activite_2' and method 'toggleButton2'");
    target.tbtn_activite_2 = finder.castView(view, R.id.tbtn_activite_2, "field 'tbtn_activite_2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.toggleButton2();
      }
    });
    view = finder.findRequiredView(source, R.id.tbtn_activite_3, "field 'tbtn_activite_3' and method 'toggleButton3'");
    target.tbtn_activite_3 = finder.castView(view, R.id.tbtn_activite_3, "field 'tbtn_activite_3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.toggleButton3();
      }
    });
    view = finder.findRequiredView(source, R.id.tbtn_activite_4, "field 'tbtn_activite_4' and method 'toggleButton4'");
    target.tbtn_activite_4 = finder.castView(view, R.id.tbtn_activite_4, "field 'tbtn_activite_4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.toggleButton4();
      }
    });
    // The four rows get no listener. The activity only shows or hides them.
    view = finder.findRequiredView(source, R.id.rlyt_activite_1, "field 'rlyt_activite_1'");
    target.rlyt_activite_1 = finder.castView(view, R.id.rlyt_activite_1, "field 'rlyt_activite_1'");
    view = finder.findRequiredView(source, R.id.rlyt_activite_2, "field 'rlyt_activite_2'");
    target.rlyt_activite_2 = finder.castView(view, R.id.rlyt_activite_2, "field 'rlyt_activite_2'");
    view = finder.findRequiredView(source, R.id.rlyt_activite_3, "field 'rlyt_activite_3'");
    target.rlyt_activite_3 = finder.castView(view, R.id.rlyt_activite_3, "field 'rlyt_activite_3'");
    view = finder.findRequiredView(source, R.id.rlyt_activite_4, "field 'rlyt_activite_4'");
    target.rlyt_activite_4 = finder.castView(view, R.id.rlyt_activite_4, "field 'rlyt_activite_4'");
  }

  /**
   * Nulls every field that bind set, so the activity no longer holds the views. Listeners already
   * attached to the views stay in place.
   */
  @Override public void unbind(T target) {
    target.tbtn_activite_1 = null;
    target.tbtn_activite_2 = null;
    target.tbtn_activite_3 = null;
    target.tbtn_activite_4 = null;
    target.rlyt_activite_1 = null;
    target.rlyt_activite_2 = null;
    target.rlyt_activite_3 = null;
    target.rlyt_activite_4 = null;
  }
}
