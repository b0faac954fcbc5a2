/*
 * Saves the msg_format of a GroupMessageSendTask into a Bundle and restores it, which keeps parse
 * able to choose the message type after the task's state is rebuilt.
 */
package com.lanbevo.doctor.activity.contact.x.group.task;

import android.os.Bundle;

import icepick.Injector;

public class GroupMessageSendTask$$Icepick<T extends com.lanbevo.doctor.activity.contact.x.group.task.GroupMessageSendTask> extends Injector.Object<T> {
  private static final Injector.Helper H = new Injector.Helper("com.lanbevo.doctor.activity.contact.x.group.task.GroupMessageSendTask$$Icepick.");
  @Override public void restore(T target, Bundle state) {
    // With a null bundle nothing is restored, and super.restore is skipped.
    if (state == null) {
      return;
    }
    target.msg_format = H.getString(state, "msg_format");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "msg_format", target.msg_format);
  }
}
