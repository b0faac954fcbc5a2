/*
 * Shows one colleague's contact card and the actions allowed for them. onCreate binds the views
 * and restores the saved id, then requests the member record for that id. The parsed ContactModel
 * arrives in onLoadFinish, which stores it in model, fills the text fields, disables call and SMS
 * buttons for missing numbers, and sets up the register, add-or-delete and chat controls by the
 * record's state. Every click handler reads model, so each one relies on that load having
 * finished. Friend add and delete results go back to the starting activity through setResult codes
 * 1003 and 1002.
 */
package com.lanbevo.doctor.activity.contact;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanbevo.doctor.StateInjector;
import com.lanbevo.doctor.activity.contact.model.ContactModel;
import com.lanbevo.doctor.activity.contact.task.ContactUserAddTask;
import com.lanbevo.doctor.activity.contact.task.ContactUserDeleteTask;
import com.lanbevo.doctor.activity.news.NewsInstantMessagingTalkActivity;
import com.lanbevo.doctor.base.BaseLoadingActivity;
import com.lanbevo.doctor.base.db.MessagesDB;
import com.lanbevo.doctor.base.net.RequestBuilder;
import com.lanbevo.doctor.dialog.EditDialog;
import com.lanbevo.doctor.utils.AsynImageLoaderNews;
import com.lanbevo.doctor.utils.UserUtils;
import com.lanbevo.doctor.utils.Utils;
import com.lanbevo.doctor.widget.NetworkedCacheableImageView;
import com.lanrelor.rubik.doctor.R;
import com.pelvofen.utils.ViewUtils;

import icepick.State;

public class ContactDetailActivity extends BaseLoadingActivity<ContactModel>
    implements EditDialog.OnDialogEditListener {
  @Bind(R.id.tv_login) TextView login;
  @Bind(R.id.tv_name) TextView name;
  @Bind(R.id.tv_dept) TextView dept;
  @Bind(R.id.tv_mobile) TextView mobile;
  @Bind(R.id.tv_tel) TextView tel;
  @Bind(R.id.rlyt_mobile) View mobileLayout;
  @Bind(R.id.nciv_photo) NetworkedCacheableImageView img;

  @Bind(R.id.tv_register) TextView register;
  @Bind(R.id.ibtn_send) ImageButton send;
  @Bind(R.id.ibtn_add_delete) ImageButton addOrDelete;
  @Bind(R.id.ibtn_tel_call) ImageButton ibtn_tel_call;
  @Bind(R.id.ibtn_tel_sms) ImageButton ibtn_tel_sms;
  @Bind(R.id.ibtn_mobile_call) ImageButton ibtn_mobile_call;
  @Bind(R.id.ibtn_mobile_sms) ImageButton ibtn_mobile_sms;

  private ContactModel model;
  private EditDialog editDialog;

  /**
   * Sent as doctor_id. It comes from the "id" extra or from restored instance state, and may be
   * null.
   */
  @State @Nullable String id;

  /**
   * Set true only when a state "2" record loads. It makes the add-or-delete button open the delete
   * confirmation instead of sending an add request.
   */
  private boolean isDelete;
  public static final int RESULT_DELETE_FRIEND = 1002;
  public static final int RESULT_ADD_FRIEND = 1003;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_contact_detail);
    ButterKnife.bind(this);
    // Restoring must happen before initView, because the request reads id.
    StateInjector.restoreInstanceState(this, savedInstanceState);
    initView();
  }

  private void initView() {
    new RequestBuilder(this).api("D002013")
        .param("doctor_id", id)
        .setParse("member", ContactModel.class)
        .requestIndex();
  }

  @Override public void onLoadFinish(ContactModel t) {
    model = t;

    new AsynImageLoaderNews(this).showImageAsyn(img, t.photo, R.drawable.ico_default_person);

    login.setText(t.doctor_number);
    name.setText(t.name);
    dept.setText(TextUtils.isEmpty(t.dept_name) ? getString(R.string.dept_empty) : t.dept_name);

    // A blank or whitespace-only cornet such as "  " trims to length 0, so both cornet buttons are
    // disabled and a placeholder is shown.
    if (t.cornet != null && t.cornet.trim().length() > 0) {
      tel.setText(t.cornet);
    } else {
      ibtn_tel_call.setEnabled(false);
      ibtn_tel_sms.setEnabled(false);
      tel.setText(R.string.list_empty);
    }

    if (t.phone != null && t.phone.trim().length() > 0) {
      mobile.setText(t.phone);
    } else {
      ibtn_mobile_call.setEnabled(false);
      ibtn_mobile_sms.setEnabled(false);
      mobile.setText(R.string.list_empty);
    }

    // A state other than "0", "1" or "2", or a null state, changes none of these controls and
    // leaves isDelete as it was.
    if ("0".equals(t.state)) {
      //未注册
      ViewUtils.setGone(register, false);
    } else if ("1".equals(t.state)) {
      //已经注册，但还不是好友
      isDelete = false;
      // Only this branch sets the add image; the friend branch keeps whatever image the button
      // already has.
      addOrDelete.setImageResource(R.drawable.btn_contact_add_selector);
      ViewUtils.setGone(addOrDelete, false);
    } else if ("2".equals(t.state)) {
      //已是好友
      isDelete = true;
      ViewUtils.setGone(addOrDelete, false);
      ViewUtils.setGone(send, false);
    }
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    StateInjector.saveInstanceState(this, outState);
  }

  @OnClick(R.id.ibtn_header_left_small) public void back() {
    finish();
  }

  @OnClick(R.id.ibtn_mobile_call) public void callMobile() {
    Utils.call(this, model.phone);
  }

  @OnClick(R.id.ibtn_mobile_sms) public void smsMobile() {
    Utils.sendSms(this, model.phone, null);
  }

  @OnClick(R.id.ibtn_tel_call) public void callTel() {
    Utils.call(this, model.cornet);
  }

  @OnClick(R.id.ibtn_tel_sms) public void smsTel() {
    Utils.sendSms(this, model.cornet, null);
  }

  /**
   * The registration invite goes to the cornet number and is filled in with the current user's
   * name and the app name.
   */
  @OnClick(R.id.tv_register) public void sendMessageForRegistration() {
    Utils.sendSms(this, model.cornet, getString(R.string.contact_user_register,
        UserUtils.getName(),
        getString(com.pelvofen.httpclient.R.string.app_name)));
  }

  @OnClick(R.id.ibtn_add_delete) public void addOrDeleteFriend() {
    if (isDelete) {
      // The dialog is built once and reused, so its message keeps model.name from the first build;
      // setText(null) clears the input before each show.
      if (editDialog == null) {
        editDialog = new EditDialog(this);
        editDialog.setTitle(R.string.contact_friends_delete_title);
        editDialog.setDialogEditListener(this);
        editDialog.setMessage(getString(R.string.contact_friends_delete, model.name));
      }
      editDialog.setText(null);
      editDialog.show();
    } else {
      new ContactUserAddTask(this, this).setParams(model.scy_user_id).requestIndex();
    }
  }

  @OnClick(R.id.ibtn_send) public void sendSingleMessage() {
    Intent intent = new Intent(this, NewsInstantMessagingTalkActivity.class);
    intent.putExtra("discuss_id", model.discuss_id);
    intent.putExtra("name", model.name);
    startActivity(intent);
  }

  /**
   * Sets the result code for the starting activity and leaves this screen open.
   */
  public void onAddFriendSuccess() {
    setResult(RESULT_ADD_FRIEND);
  }

  public void onDeleteFriendSuccess() {
    //删掉消息表中的项
    MessagesDB.DeleteNewsById(this, UserUtils.getHospitalCode(), UserUtils.getLogin_name(),
        model.discuss_id);
    // After the local message entry is removed, the screen returns 1002 and closes, since the
    // contact is no longer a friend.
    setResult(RESULT_DELETE_FRIEND);
    finish();
  }

  /**
   * Confirming the delete dialog sends the delete request for model.scy_user_id; the entered text
   * is not used.
   */
  @Override public void text(EditDialog dialog, String text) {
    new ContactUserDeleteTask(this, this).setParams(model.scy_user_id).requestIndex();
  }

  @Override public boolean valid(String text) {
    return false;
  }
}
