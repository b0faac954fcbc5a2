/*
 * Sends one chat message, either a text body or a single uploaded file, and turns the reply into
 * an InstantMessagingModel for the chat screen. setContent or setFile picks the kind and records
 * msg_type, setParams adds the discussion id, and requestIndex or requestNext sends it. parse
 * reads the returned file address and time and derives the model's type from msg_type, which is
 * kept across state save and restore.
 */
package com.lanbevo.doctor.activity.news.task;

import android.app.Activity;

import com.lanbevo.doctor.activity.contact.x.group.model.InstantMessagingModel;
import com.lanbevo.doctor.activity.news.NewsInstantMessagingTalkActivity;
import com.lanbevo.doctor.base.net.ListPagerRequestListener;
import com.lanbevo.doctor.base.net.RequestCallBackAdapter;
import com.pelvofen.httpclient.RequestFail;
import com.pelvofen.httpclient.adapter.AppHttpFileRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import icepick.State;

import java.io.File;

import org.json.JSONObject;

public class SendSingleInstantMessageTask extends
        RequestCallBackAdapter<InstantMessagingModel> implements
        ListPagerRequestListener {

    private AppHttpFileRequest<InstantMessagingModel> appHttpRequest;
    @State
    String msg_type;

    public SendSingleInstantMessageTask(Activity activity, Object target) {
        super(activity, target);
        appHttpRequest = new AppHttpFileRequest<InstantMessagingModel>(activity,this);
        appHttpRequest.setApiName("D002014");
        appHttpRequest.setRequestFail(new RequestFail() {
            @Override
            public void fail(boolean isFinish, Activity activity, int code, String... messages) {
                if(code==600 && mTarget instanceof NewsInstantMessagingTalkActivity){
                    ((NewsInstantMessagingTalkActivity) getTarget()).onFriendIsNotExist();
                }
            }
        });
    }

    public SendSingleInstantMessageTask setParams(String discuss_id) {
        appHttpRequest.add("discuss_id",discuss_id);
        return this;
    }

    public SendSingleInstantMessageTask setFile(File file,String msg_format) {
        msg_type =msg_format;
        appHttpRequest.add("msg_format", msg_format);
        // cleanFile before addFile keeps exactly one attachment, matching a file_count of 1, even
        // if setFile is called twice.
        appHttpRequest.add("file_count", 1);
        appHttpRequest.cleanFile();
        appHttpRequest.addFile(file);
        return this;
    }

    public SendSingleInstantMessageTask setContent(String content,String msg_format) {
        msg_type =msg_format;
        // Clearing the file and file_count turns a reused request back into a plain text message.
        appHttpRequest.cleanFile();
        appHttpRequest.removeParams("file_count");
        appHttpRequest.add("content", content);
        appHttpRequest.add("msg_format", msg_format);
        return this;
    }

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

    /**
     * The target is cast without a check, so it must be a NewsInstantMessagingTalkActivity.
     */
    @Override
    public void result(InstantMessagingModel t) {
        ((NewsInstantMessagingTalkActivity) getTarget()).onSendMessage(t);
    }

    @Override
    public InstantMessagingModel parse(JSONObject obj)
            throws AppPaserException {
        // Example: after setFile(f, "2"), parse returns type 4; any msg_type other than 1, 2 or 3,
        // including null, leaves type at the new model's default.
        InstantMessagingModel model = new InstantMessagingModel();
        model.content = obj.optString("file_address");
        model.date = obj.optString("time");
        // maps the sent msg_format to the model's display type
        if ("1".equals(msg_type)) {
            model.type = 3;
        } else if ("2".equals(msg_type)) {
            model.type = 4;
        }  else if ("3".equals(msg_type)) {
            model.type = 5;
        }
        return model;
    }

}
