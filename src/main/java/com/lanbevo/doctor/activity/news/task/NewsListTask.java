/*
 * Fetches the home message list once, stores the response through DBUtils.DBStore and passes the
 * resulting rows to NewsFragment. setParams must run before request, and only a NewsFragment
 * target receives the list; any other target gets nothing.
 */
package com.lanbevo.doctor.activity.news.task;

import android.app.Activity;

import com.lanbevo.doctor.activity.home.NewsFragment;
import com.lanbevo.doctor.activity.news.model.ListItemHomeNews;
import com.lanbevo.doctor.base.net.RequestCallBackAdapter;
import com.lanbevo.doctor.utils.DBUtils;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONObject;

public class NewsListTask extends RequestCallBackAdapter<ArrayList<ListItemHomeNews>>{

    private AppHttpRequest<ArrayList<ListItemHomeNews>> appHttpRequest;

    public NewsListTask(Activity activity, Object target) {
        super(activity, target);
        appHttpRequest = new AppHttpRequest<ArrayList<ListItemHomeNews>>(activity,this);
        appHttpRequest.setApiName("D002015");
    }

    public NewsListTask setParams(long time) {
        // A negative time omits time_stamp entirely, e.g. setParams(-1) sends no time_stamp while
        // setParams(0) sends 0.
        if(time>=0)
        appHttpRequest.add("time_stamp",time);
        return this;
    }

    public void request(){
        appHttpRequest.request();
    }

    @Override
    public void result(ArrayList<ListItemHomeNews> t) {
        if(mTarget instanceof NewsFragment){
            ((NewsFragment) getTarget()).onLoadFinish(t);
        }
    }

    @Override
    public ArrayList<ListItemHomeNews> parse(JSONObject obj) throws AppPaserException {
        // Parsing also writes the response through DBUtils, using the activity as context.
        return DBUtils.DBStore(mActivity,obj);
    }
}
