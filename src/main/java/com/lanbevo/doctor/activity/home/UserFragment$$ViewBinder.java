/*
 * Wires the user page's views to UserFragment. bind looks up each view by its resource id inside
 * source and casts it into the matching fragment field. For the photo, about, tool, drug and
 * setting views it also attaches a click listener that calls the matching fragment method. The
 * fragment calls ButterKnife.bind before it reads any of these fields, and unbind drops the
 * references again.
 */
package com.lanbevo.doctor.activity.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanrelor.rubik.doctor.R;

/**
 * Typed on T so the same binder serves UserFragment or any subclass, writing straight into its
 * package-visible fields from the same package.
 */
public class UserFragment$$ViewBinder<T extends com.lanbevo.doctor.activity.home.UserFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes this description when the layout lacks the
    // id, so every id used here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.doctor_photo, "field 'doctor_photo' and method 'doctor_photo'");
    target.doctor_photo = finder.castView(view, R.id.doctor_photo, "field 'doctor_photo'");
    // DebouncingOnClickListener collapses rapid repeat taps into one call, so a double tap on the
    // photo runs doctor_photo once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doctor_photo();
      }
    });
    // Labels such as tv_real_name are bound as fields only; they get no click listener.
    view = finder.findRequiredView(source, R.id.tv_real_name, "field 'tv_real_name'");
    target.tv_real_name = finder.castView(view, R.id.tv_real_name, "field 'tv_real_name'");
    view = finder.findRequiredView(source, R.id.tv_department, "field 'tv_department'");
    target.tv_department = finder.castView(view, R.id.tv_department, "field 'tv_department'");
    view = finder.findRequiredView(source, R.id.tv_login_name, "field 'tv_login_name'");
    target.tv_login_name = finder.castView(view, R.id.tv_login_name, "field 'tv_login_name'");
    view = finder.findRequiredView(source, R.id.tv_position, "field 'tv_position'");
    target.tv_position = finder.castView(view, R.id.tv_position, "field 'tv_position'");
    view = finder.findRequiredView(source, R.id.tv_user_about, "field 'tv_user_about' and method 'tv_user_about'");
    target.tv_user_about = finder.castView(view, R.id.tv_user_about, "field 'tv_user_about'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_user_about();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_help, "field 'tv_user_help'");
    target.tv_user_help = finder.castView(view, R.id.tv_user_help, "field 'tv_user_help'");
    view = finder.findRequiredView(source, R.id.tv_user_tool, "field 'tv_user_tool' and method 'tv_user_tool'");
    target.tv_user_tool = finder.castView(view, R.id.tv_user_tool, "field 'tv_user_tool'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_user_tool();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_drug, "field 'tv_user_drug' and method 'tv_user_drug'");
    target.tv_user_drug = finder.castView(view, R.id.tv_user_drug, "field 'tv_user_drug'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_user_drug();
      }
    });
    // The setting button's field is ibtn_user_setting but its click goes to tv_user_setting, so
    // renaming either side has to keep this pairing.
    view = finder.findRequiredView(source, R.id.ibtn_user_setting, "field 'ibtn_user_setting' and method 'tv_user_setting'");
    target.ibtn_user_setting = finder.castView(view, R.id.ibtn_user_setting, "field 'ibtn_user_setting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_user_setting();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.doctor_photo = null;
    target.tv_real_name = null;
    target.tv_department = null;
    target.tv_login_name = null;
    target.tv_position = null;
    target.tv_user_about = null;
    target.tv_user_help = null;
    target.tv_user_tool = null;
    target.tv_user_drug = null;
    target.ibtn_user_setting = null;
  }
}
