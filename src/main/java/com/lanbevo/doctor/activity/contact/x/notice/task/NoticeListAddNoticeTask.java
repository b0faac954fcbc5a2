/*
 * Sends a group name to the server and hands the group it returns to the target activity. The
 * reply is parsed into a ListItemNoticeModel through its JSON constructor, and result passes that
 * model to onAddSuccess on NoticeListActivity. setParams, which adds group_name, must run before
 * requestIndex.
 */
package com.lanbevo.doctor.activity.contact.x.notice.task;

import android.app.Activity;

import com.lanbevo.doctor.activity.contact.x.notice.NoticeListActivity;
import com.lanbevo.doctor.activity.contact.x.notice.model.ListItemNoticeModel;
import com.lanbevo.doctor.base.net.ListPagerRequestListener;
import com.lanbevo.doctor.base.net.RequestCallBackAdapter;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

/**
 * 新建群组
 */
public class NoticeListAddNoticeTask extends RequestCallBackAdapter<ListItemNoticeModel> implements ListPagerRequestListener {

    private AppHttpRequest<ListItemNoticeModel> appHttpRequest;

    public NoticeListAddNoticeTask(Activity context, Object object) {
        super(context, object);
        appHttpRequest = new AppHttpRequest<>(context, this);
        appHttpRequest.setApiName("D002005");
    }

    public NoticeListAddNoticeTask setParams(String name) {
        appHttpRequest.add("group_name", name);
        return this;
    }

    @Override
    public void requestIndex() {
        appHttpRequest.request();
    }

    @Override
    public void requestNext() {
        appHttpRequest.request();
    }

    /**
     * hasMore is false because creating a group is a single request; requestNext only resends it.
     */
    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public void result(ListItemNoticeModel item) {
        NoticeListActivity activity = getTarget();
        activity.onAddSuccess(item);
    }

    @Override
    public ListItemNoticeModel parse(JSONObject obj) throws AppPaserException {
        return parse2(obj);
    }

    public ListItemNoticeModel parse2(JSONObject obj) {
        return new ListItemNoticeModel(obj);
    }
}
