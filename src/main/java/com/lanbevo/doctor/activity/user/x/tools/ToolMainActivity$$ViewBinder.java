/*
 * Wires ToolMainActivity's list and letter index from the inflated source and clears them on
 * unbind. Each view is first found as required, then cast to the field's type.
 */
package com.lanbevo.doctor.activity.user.x.tools;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lanbevo.doctor.widget.LetterListView;
import com.lanrelor.rubik.doctor.R;

public class ToolMainActivity$$ViewBinder<T extends ToolMainActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv, "field 'list'");
    target.list = finder.castView(view, R.id.lv, "field 'list'");
    view = finder.findRequiredView(source, R.id.ltlv_tool, "field 'ltlv_tool'");
    target.ltlv_tool = finder.castView(view, R.id.ltlv_tool, "field 'ltlv_tool'");
  }

  /**
   * Drops both view references that bind set, after which the activity's fields read null.
   */
  @Override public void unbind(T target) {
    target.list = null;
    target.ltlv_tool = null;
  }
}
