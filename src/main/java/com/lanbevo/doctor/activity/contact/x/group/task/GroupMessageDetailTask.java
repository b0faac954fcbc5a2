/*
 * Loads a discussion group's messages page by page and hands each parsed GroupMessagesModel to a
 * GroupMessageActivity target. Callers set the id with setParams, optionally call setTime, then
 * call requestIndex for the first page and requestNext for later pages while hasMore is true.
 * firstPage, set by those two calls, decides whether the base class's before and after hooks run.
 * target_id is kept in saved state.
 */
package com.lanbevo.doctor.activity.contact.x.group.task;

import android.app.Activity;
import android.os.Message;

import com.lanbevo.doctor.activity.contact.x.group.GroupMessageActivity;
import com.lanbevo.doctor.activity.contact.x.group.model.GroupMessagesModel;
import com.lanbevo.doctor.base.net.ListPagerRequestListener;
import com.lanbevo.doctor.base.net.RequestCallBackAdapter;
import com.pelvofen.httpclient.RequestFail;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import icepick.State;

import org.json.JSONObject;

/**
 * 讨论组消息集合
 */
public class GroupMessageDetailTask extends RequestCallBackAdapter<GroupMessagesModel>
        implements ListPagerRequestListener {

    private AppHttpPageRequest<GroupMessagesModel> appHttpPageRequest;

    private boolean firstPage = true;

    @State
    String target_id;

    public GroupMessageDetailTask(Activity activity, Object target) {
        super(activity, target);
        appHttpPageRequest = new AppHttpPageRequest<GroupMessagesModel>(activity, this);
        appHttpPageRequest.setApiName("D002027");
        // 不在讨论组中
        appHttpPageRequest.setRequestFail(new RequestFail() {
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

    public GroupMessageDetailTask setParams(String discuss_id) {
        // Storing the id in target_id lets it be saved with instance state, while the request
        // itself reads the discuss_id parameter.
        target_id = discuss_id;
        appHttpPageRequest.add("discuss_id", discuss_id);
        return this;
    }

    /**
     * The index load sets firstPage, so the base before and after hooks run.
     */
    @Override
    public void requestIndex() {
        firstPage = true;
        appHttpPageRequest.requestInit();
    }

    public boolean isFrist() {
        return appHttpPageRequest.getPageCount() == 1;
    }

    /**
     * Loading a further page clears firstPage, which skips the base hooks for that request.
     */
    @Override
    public void requestNext() {
        firstPage = false;
        appHttpPageRequest.request();
    }

    /**
     * Unlike isFrist, which checks getPageCount, this checks the current page index.
     */
    public boolean isIndex() {
        return appHttpPageRequest.getPageIndex() == 1;
    }

    public GroupMessageDetailTask setTime(long timestamp) {
        appHttpPageRequest.add("time", timestamp);
        return this;
    }

    @Override
    public boolean hasMore() {
        return !appHttpPageRequest.isEnd();
    }

    @Override
    public void beforeRequest() {
        if (firstPage) {
            super.beforeRequest();
        }
    }

    @Override
    public void finishRequest(Message msg) {
        if (firstPage) {
            super.finishRequest(msg);
        }
    }

    @Override
    public void result(GroupMessagesModel data) {
        // Results for any other type of target are dropped.
        if (mTarget instanceof GroupMessageActivity) {
            GroupMessageActivity a = getTarget();
            a.onLoadFinish(data);
        }
    }

    @Override
    public GroupMessagesModel parse(JSONObject json) throws AppPaserException {
        return new GroupMessagesModel(json);
    }

}
