/*
 * Runs a paged doctor search against the "D002001" API and turns each response into
 * ListItemSearchDoctor rows. setParams adds the keyword, requestIndex starts from the first page
 * and requestNext asks for the following one. The task is both the listener and the parser handed
 * to AppHttpPageRequest, so each response passes through parse and then result before it reaches
 * the activity.
 */
package com.lanbevo.doctor.activity.contact.task;

import android.app.Activity;

import com.lanbevo.doctor.activity.contact.ContactDoctorSearchActivity;
import com.lanbevo.doctor.activity.contact.model.ListItemSearchDoctor;
import com.lanbevo.doctor.base.net.ListPagerRequestListener;
import com.lanbevo.doctor.base.net.RequestCallBackAdapter;
import com.lanbevo.doctor.utils.ParseUtils;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Paged keyword search for doctors. Only a ContactDoctorSearchActivity target receives the
 * results.
 */
public class ContactDeptDoctorSearchTask extends RequestCallBackAdapter<ArrayList<ListItemSearchDoctor>> implements ListPagerRequestListener {
    /**
     * Owns the paging state; every request method below delegates to it.
     */
    private AppHttpPageRequest<ArrayList<ListItemSearchDoctor>> appHttpPageRequest;

    public ContactDeptDoctorSearchTask(Activity activity, Object target) {
        super(activity, target);
        appHttpPageRequest = new AppHttpPageRequest<ArrayList<ListItemSearchDoctor>>(activity, this);
        // The API name is fixed in the constructor, but the keyword is added only by setParams, so
        // setParams has to run before the first request.
        appHttpPageRequest.setApiName("D002001");
    }

    /**
     * The searched text is sent as the keyword.
     */
    public ContactDeptDoctorSearchTask setParams(String keyword) {
        appHttpPageRequest.add("keyword", keyword);

        // Returns this so the call can chain straight into requestIndex.
        return this;
    }

    @Override
    public void requestIndex() {
        appHttpPageRequest.requestMax();
    }

    @Override
    public void requestNext() {
        appHttpPageRequest.request();
    }

    @Override
    public boolean hasMore() {
        return appHttpPageRequest.isEnd();
    }

    @Override
    public void result(ArrayList<ListItemSearchDoctor> t) {
        // Results are dropped when the target is of any other type.
        if (mTarget instanceof ContactDoctorSearchActivity) {
            // The instanceof check above guards this typed getTarget call.
            ContactDoctorSearchActivity a = getTarget();
            a.onLoadSearchFinish(t);
        }
    }

    @Override
    public ArrayList<ListItemSearchDoctor> parse(JSONObject json) throws AppPaserException {
        // Delegates to parse2 so that the parsing can also be called directly without handling the
        // checked AppPaserException.
        return parse2(json);
    }

    /**
     * Always returns a new list. If the "list" key is missing, the resulting null array is passed
     * to parseList as is.
     */
    public ArrayList<ListItemSearchDoctor> parse2(JSONObject json) {
        JSONArray list = json.optJSONArray("list");
        ArrayList<ListItemSearchDoctor> datas = new ArrayList<ListItemSearchDoctor>();
        ParseUtils.parseList(datas, list, ListItemSearchDoctor.class);
        return datas;
    }
}
