/*
 * Connects FeedBackActivity to its layout. The submit button goes into the submit field and also
 * gets a debounced listener that calls submit(). The question and contact edit texts go into
 * user_question and user_name. All three lookups are required, so a missing id fails during bind.
 * unbind sets all three fields to null.
 */
package com.lanbevo.doctor.activity.user.x.about;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanrelor.rubik.doctor.R;

public class FeedBackActivity$$ViewBinder<T extends com.lanbevo.doctor.activity.user.x.about.FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A single lookup serves both the field and the click handler, which is why the description
    // names both.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'submit' and method 'submit'");
    target.submit = finder.castView(view, R.id.btn_submit, "field 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submit();
      }
    });
    view = finder.findRequiredView(source, R.id.edtv_user_question, "field 'user_question'");
    target.user_question = finder.castView(view, R.id.edtv_user_question, "field 'user_question'");
    view = finder.findRequiredView(source, R.id.edtv_user_name, "field 'user_name'");
    target.user_name = finder.castView(view, R.id.edtv_user_name, "field 'user_name'");
  }
  @Override public void unbind(T target) {
    target.submit = null;
    target.user_question = null;
    target.user_name = null;
  }
}
