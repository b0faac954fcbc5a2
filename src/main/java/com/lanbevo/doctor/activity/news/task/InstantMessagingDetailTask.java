/*
 * Loads instant-messaging history page by page for the chat screen. requestIndex restarts paging
 * and marks the first page, requestNext fetches the following page without the base class's before
 * and finish hooks, and hasMore reads the pager's end flag. Each page's JSON becomes a
 * SingleMessageModel that result hands to NewsInstantMessagingTalkActivity.
 */
package com.lanbevo.doctor.activity.news.task;

import android.app.Activity;
import android.os.Message;

import com.lanbevo.doctor.activity.contact.x.group.model.SingleMessageModel;
import com.lanbevo.doctor.activity.news.NewsInstantMessagingTalkActivity;
import com.lanbevo.doctor.base.net.ListPagerRequestListener;
import com.lanbevo.doctor.base.net.RequestCallBackAdapter;
import com.pelvofen.httpclient.RequestFail;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

public class InstantMessagingDetailTask extends RequestCallBackAdapter<SingleMessageModel> implements
		ListPagerRequestListener {

	private AppHttpPageRequest<SingleMessageModel> appHttpPageRequest;
	/**
	 * Set by requestIndex and cleared by requestNext before they start the request; it decides
	 * whether the base hooks run.
	 */
	private boolean firstPage=true;

	public InstantMessagingDetailTask(Activity activity, Object target) {
		super(activity, target);
		appHttpPageRequest = new AppHttpPageRequest<SingleMessageModel>(activity,this);
		appHttpPageRequest.setApiName("D002016");
		// Failure code 600 with the chat screen as target calls onFriendIsNotExist; this handler
		// does nothing for other codes or targets.
		appHttpPageRequest.setRequestFail(new RequestFail() {
            @Override
            public void fail(boolean isFinish, Activity activity, int code, String... messages) {
                if(code==600 && mTarget instanceof NewsInstantMessagingTalkActivity){
                    ((NewsInstantMessagingTalkActivity) getTarget()).onFriendIsNotExist();
                }
            }
        });
	}

	public InstantMessagingDetailTask setParams(String type,String scy_user_id) {
		appHttpPageRequest.add("type",type);
		appHttpPageRequest.add("scy_user_id",scy_user_id);
		return this;
	}

	public InstantMessagingDetailTask setDiscussId(String discuss_id) {
		appHttpPageRequest.add("discuss_id",discuss_id);
		return this;
	}

	public void requestMax(){
		appHttpPageRequest.requestMax();
	}

	@Override
	public void requestIndex() {
		firstPage=true;
		appHttpPageRequest.requestInit();
	}

	/**
	 * True when the pager reports a page count of 1, unlike isIndex, which checks the current page
	 * index instead.
	 */
	public boolean isFrist() {
		return appHttpPageRequest.getPageCount()==1;
	}

	@Override
	public void requestNext() {
		firstPage=false;
		appHttpPageRequest.request();
	}

	public boolean isIndex() {
		return appHttpPageRequest.getPageIndex()==1;
	}

	public InstantMessagingDetailTask setTime(long time){
		appHttpPageRequest.add("time", time);
		return this;
	}

	@Override
	public boolean hasMore() {
		return !appHttpPageRequest.isEnd();
	}

	@Override
	public void beforeRequest() {
		// Skipped during requestNext, when firstPage is false.
		if(firstPage)
		super.beforeRequest();
	}

	@Override
	public void finishRequest(Message msg) {
		// Mirrors beforeRequest so the base start and finish hooks stay paired and run only for
		// the first page.
		if(firstPage)
		super.finishRequest(msg);
	}

	@Override
	public void result(SingleMessageModel t) {
		if(mTarget instanceof NewsInstantMessagingTalkActivity){
			((NewsInstantMessagingTalkActivity) getTarget()).onLoadFinish(t);
		}
	}
	@Override
	public SingleMessageModel parse(JSONObject obj) throws AppPaserException {
		return new SingleMessageModel(obj);
	}
}
