/*
 * Wires ContactDetailActivity's views at bind time. It looks up each required view by id and casts
 * it into the matching field, and for the action buttons it attaches click listeners that call the
 * activity's handlers. The header back button is looked up only to attach back(), so it has no
 * field. unbind nulls every field that bind assigned.
 */
package com.lanbevo.doctor.activity.contact;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanrelor.rubik.doctor.R;

public class ContactDetailActivity$$ViewBinder<T extends com.lanbevo.doctor.activity.contact.ContactDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with its quoted description if the layout lacks the id, so the layout must
    // contain every one of these views.
    view = finder.findRequiredView(source, R.id.tv_login, "field 'login'");
    target.login = finder.castView(view, R.id.tv_login, "field 'login'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'name'");
    target.name = finder.castView(view, R.id.tv_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.tv_dept, "field 'dept'");
    target.dept = finder.castView(view, R.id.tv_dept, "field 'dept'");
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'mobile'");
    target.mobile = finder.castView(view, R.id.tv_mobile, "field 'mobile'");
    view = finder.findRequiredView(source, R.id.tv_tel, "field 'tel'");
    target.tel = finder.castView(view, R.id.tv_tel, "field 'tel'");
    view = finder.findRequiredView(source, R.id.rlyt_mobile, "field 'mobileLayout'");
    // The field is declared as a plain View, so it is stored without a cast.
    target.mobileLayout = view;
    view = finder.findRequiredView(source, R.id.nciv_photo, "field 'img'");
    target.img = finder.castView(view, R.id.nciv_photo, "field 'img'");
    view = finder.findRequiredView(source, R.id.tv_register, "field 'register' and method 'sendMessageForRegistration'");
    target.register = finder.castView(view, R.id.tv_register, "field 'register'");
    // DebouncingOnClickListener drops clicks that arrive before its reset runs on the main thread,
    // and that flag is shared by all these listeners, so a fast double tap runs only one handler.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.sendMessageForRegistration();
        }
      });
    view = finder.findRequiredView(source, R.id.ibtn_send, "field 'send' and method 'sendSingleMessage'");
    target.send = finder.castView(view, R.id.ibtn_send, "field 'send'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.sendSingleMessage();
        }
      });
    // One button serves both actions; addOrDeleteFriend picks add or delete from the activity's
    // isDelete flag.
    view = finder.findRequiredView(source, R.id.ibtn_add_delete, "field 'addOrDelete' and method 'addOrDeleteFriend'");
    target.addOrDelete = finder.castView(view, R.id.ibtn_add_delete, "field 'addOrDelete'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.addOrDeleteFriend();
        }
      });
    // ibtn_tel_call runs callTel and ibtn_tel_sms runs smsTel, both using cornet. The mobile
    // buttons below run callMobile and smsMobile.
    view = finder.findRequiredView(source, R.id.ibtn_tel_call, "field 'ibtn_tel_call' and method 'callTel'");
    target.ibtn_tel_call = finder.castView(view, R.id.ibtn_tel_call, "field 'ibtn_tel_call'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.callTel();
        }
      });
    view = finder.findRequiredView(source, R.id.ibtn_tel_sms, "field 'ibtn_tel_sms' and method 'smsTel'");
    target.ibtn_tel_sms = finder.castView(view, R.id.ibtn_tel_sms, "field 'ibtn_tel_sms'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.smsTel();
        }
      });
    // The mobile pair mirrors the cornet pair above but reads the contact's phone number.
    view = finder.findRequiredView(source, R.id.ibtn_mobile_call, "field 'ibtn_mobile_call' and method 'callMobile'");
    target.ibtn_mobile_call = finder.castView(view, R.id.ibtn_mobile_call, "field 'ibtn_mobile_call'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.callMobile();
        }
      });
    view = finder.findRequiredView(source, R.id.ibtn_mobile_sms, "field 'ibtn_mobile_sms' and method 'smsMobile'");
    target.ibtn_mobile_sms = finder.castView(view, R.id.ibtn_mobile_sms, "field 'ibtn_mobile_sms'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.smsMobile();
        }
      });
    // Only a click listener is wanted here, so the view is never stored and unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.ibtn_header_left_small, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.back();
        }
      });
  }

  /**
   * The click listeners set in bind stay attached to the views; only the field references are
   * cleared.
   */
  @Override public void unbind(T target) {
    target.login = null;
    target.name = null;
    target.dept = null;
    target.mobile = null;
    target.tel = null;
    target.mobileLayout = null;
    target.img = null;
    target.register = null;
    target.send = null;
    target.addOrDelete = null;
    target.ibtn_tel_call = null;
    target.ibtn_tel_sms = null;
    target.ibtn_mobile_call = null;
    target.ibtn_mobile_sms = null;
  }
}
