/*
 * Sends one discussion message, either text through setContent or a single file through setFile,
 * and passes the parsed result to the GroupMessageActivity target's onSendMessageSuccess. The
 * chosen msg_format is remembered in a field that is kept in saved state, because parse needs it
 * to set the message type. A fail code of 600 with a GroupMessageActivity target triggers
 * alertAndQuitDiscuss.
 */
package com.lanbevo.doctor.activity.contact.x.group.task;

import android.app.Activity;

import com.lanbevo.doctor.activity.contact.x.group.GroupMessageActivity;
import com.lanbevo.doctor.activity.contact.x.group.model.InstantMessagingModel;
import com.lanbevo.doctor.base.net.ListPagerRequestListener;
import com.lanbevo.doctor.base.net.RequestCallBackAdapter;
import com.pelvofen.httpclient.RequestFail;
import com.pelvofen.httpclient.adapter.AppHttpFileRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import icepick.State;

import java.io.File;

import org.json.JSONObject;

/**
 * 讨论组消息发送
 */
public class GroupMessageSendTask extends RequestCallBackAdapter<InstantMessagingModel>
        implements ListPagerRequestListener {

    @State
    String msg_format;
    private AppHttpFileRequest<InstantMessagingModel> appHttpRequest;

    public GroupMessageSendTask(Activity activity, Object target) {
        super(activity, target);
        appHttpRequest = new AppHttpFileRequest<InstantMessagingModel>(activity, this);
        appHttpRequest.setApiName("D002026");
        appHttpRequest.setRequestFail(new RequestFail() {
            @Override
            public void fail(boolean is_logged, Activity a, int err_code, String... resultMessages) {
                if (err_code == 600) {
                    if (mTarget instanceof GroupMessageActivity) {
                        GroupMessageActivity act = getTarget();
                        act.alertAndQuitDiscuss();
                    }
                }
            }
        });
    }

    public GroupMessageSendTask setParams(String discuss_id) {
        appHttpRequest.add("discuss_id", discuss_id);
        return this;
    }

    /**
     * Clearing files before adding one pairs the upload with the file_count of 1 sent beside it.
     */
    public GroupMessageSendTask setFile(File file, String msg_format) {
        this.msg_format = msg_format;
        appHttpRequest.add("msg_format", msg_format);
        appHttpRequest.add("file_count", 1);
        appHttpRequest.cleanFile();
        appHttpRequest.addFile(file);
        return this;
    }

    /**
     * A text send drops any file and the file_count parameter left by an earlier setFile, so a
     * reused task does not upload a stale file.
     */
    public GroupMessageSendTask setContent(String content, String msg_format) {
        this.msg_format = msg_format;
        appHttpRequest.cleanFile();
        appHttpRequest.removeParams("file_count");
        appHttpRequest.add("content", content);
        appHttpRequest.add("msg_format", msg_format);
        return this;
    }

    /**
     * These override the base class's success and error codes with 0 and -1.
     */
    @Override
    public int getSuccess() {
        return 0;
    }

    @Override
    public int getError() {
        return -1;
    }

    @Override
    public void requestIndex() {
        appHttpRequest.request();
    }

    @Override
    public void requestNext() {
        appHttpRequest.request();
    }

    @Override
    public boolean hasMore() {
        return true;
    }

    @Override
    public void result(InstantMessagingModel data) {
        GroupMessageActivity a = getTarget();
        a.onSendMessageSuccess(data);
    }

    @Override
    public InstantMessagingModel parse(JSONObject json) throws AppPaserException {
        InstantMessagingModel m = new InstantMessagingModel();
        m.content = json.optString("file_address");
        m.date = json.optString("time");
        if ("1".equals(msg_format)) {
            m.type = 3;
        } else if ("2".equals(msg_format)) {
            m.type = 4;
        } else if ("3".equals(msg_format)) {
            m.type = 5;
        }
        return m;
    }

}
