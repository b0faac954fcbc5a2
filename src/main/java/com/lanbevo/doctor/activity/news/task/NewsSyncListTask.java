/*
 * Synchronises the message list from a Context rather than an Activity, using the same API as
 * NewsListTask with a page size of Integer.MAX_VALUE. Parsed data is stored through DBUtils, and
 * outcomes are announced on the event bus instead of by calling the target: NewsChangeEvent on
 * result, NewsChangeErrorEvent when the finish message code is not 200.
 */
package com.lanbevo.doctor.activity.news.task;

import android.content.Context;
import android.os.Message;

import com.lanbevo.doctor.BusProvider;
import com.lanbevo.doctor.activity.news.model.ListItemHomeNews;
import com.lanbevo.doctor.base.net.RequestCallBackAdapter;
import com.lanbevo.doctor.event.Events;
import com.lanbevo.doctor.utils.DBUtils;
import com.pelvofen.httpclient.adapter.AppContextHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONObject;

public class NewsSyncListTask extends RequestCallBackAdapter<ArrayList<ListItemHomeNews>>{

    private AppContextHttpPageRequest<ArrayList<ListItemHomeNews>> appHttpPageRequest;
    private Context context;

    public NewsSyncListTask(Context context, Object target) {
        super(target);
        // Built from a Context, not an Activity; the base class receives only the target, so parse
        // stores through this context.
        this.context = context;
        appHttpPageRequest = new AppContextHttpPageRequest<ArrayList<ListItemHomeNews>>(context,this);
        appHttpPageRequest.setApiName("D002015");
        appHttpPageRequest.setPageSize(Integer.MAX_VALUE);
    }

    public NewsSyncListTask setParams(long time_stamp) {
        if(time_stamp>=0)
        appHttpPageRequest.add("time_stamp",time_stamp);
        return this;
    }

    /**
     * Unlike time_stamp, type is added even when time_stamp is negative.
     */
    public NewsSyncListTask setParams(long time_stamp,String type) {
        if(time_stamp>=0)
        appHttpPageRequest.add("time_stamp",time_stamp);

        appHttpPageRequest.add("type",type);
        return this;
    }

    public void request(){
        appHttpPageRequest.request();
    }

    @Override
    public void finishRequest(Message msg) {
        // The base finish runs first; then any code other than 200 posts an error event carrying
        // msg.obj's text, or an empty string when obj is null.
        super.finishRequest(msg);
        if(msg.what!=200){
            BusProvider.getInstance().post(new Events.NewsChangeErrorEvent(msg.obj==null?"":msg.obj.toString()));
        }
    }

    @Override
    public void result(ArrayList<ListItemHomeNews> t) {
        // The parsed list is not passed on; the posted event carries no data.
        BusProvider.getInstance().post(new Events.NewsChangeEvent());
    }

    @Override
    public ArrayList<ListItemHomeNews> parse(JSONObject obj) throws AppPaserException {
        return DBUtils.DBStore(context,obj);
    }
}
