/*
 * Sends a delete request for one message and reports completion to whichever screen started it.
 * setParams must add the id and type before requestIndex or requestNext, which both issue the same
 * single request. parse discards the response body, so result only ever receives an empty string
 * and dispatches on the target's runtime class.
 */
package com.lanbevo.doctor.activity.news.task;

import android.app.Activity;

import com.lanbevo.doctor.activity.home.NewsFragment;
import com.lanbevo.doctor.activity.news.NewsDiscussionGroupListActivity;
import com.lanbevo.doctor.activity.news.NewsNoticeListActivity;
import com.lanbevo.doctor.activity.news.NewsSystemListActivity;
import com.lanbevo.doctor.base.net.ListPagerRequestListener;
import com.lanbevo.doctor.base.net.RequestCallBackAdapter;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

public class DeleteNewsTask extends RequestCallBackAdapter<String> implements ListPagerRequestListener {

	private AppHttpRequest<String> appHttpRequest;

	public DeleteNewsTask(Activity activity, Object target) {
		super(activity, target);
		appHttpRequest = new AppHttpRequest<String>(activity,this);
		appHttpRequest.setApiName("D002017");
	}

	@Override
	public int getSuccess() {
		return -1;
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

	/**
	 * Always reports more data; this task keeps no paging state.
	 */
	@Override
	public boolean hasMore() {
		return true;
	}

	public DeleteNewsTask setParams(String id,String type) {
		appHttpRequest.add("id",id);
		appHttpRequest.add("type",type);
		return this;
	}

	@Override
	public void result(String t) {
		// Only the four listed screen types get a callback: the fragment's takes no argument, the
		// activities receive the empty string from parse, and any other target is ignored.
		if(getTarget() instanceof NewsFragment){
			((NewsFragment) getTarget()).loadDeleteFinish();
		}else if(getTarget() instanceof NewsDiscussionGroupListActivity){
			((NewsDiscussionGroupListActivity) getTarget()).onLoadFinish(t);
		}else if(getTarget() instanceof NewsNoticeListActivity){
			((NewsNoticeListActivity) getTarget()).onLoadFinish(t);
		}else if(getTarget() instanceof NewsSystemListActivity){
			((NewsSystemListActivity) getTarget()).onLoadFinish(t);
		}
	}

	@Override
	public String parse(JSONObject obj) throws AppPaserException {
		return "";
	}
}
