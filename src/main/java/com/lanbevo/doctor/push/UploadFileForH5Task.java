/*
 * Uploads one file for a web page and hands the returned URL back to the page's script bridge. The
 * caller constructs the task, calls setFile and setCallback, and then calls upload. The request
 * callback ends in result, which passes the parsed "url" and the stored callback name to
 * WebJSUtils.UpdateFinish.
 */
package com.lanbevo.doctor.push;

import android.app.Activity;

import com.lanbevo.doctor.base.net.RequestCallBackAdapter;
import com.lanbevo.doctor.utils.WebJSUtils;
import com.pelvofen.httpclient.adapter.AppHttpFileRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.io.File;

import org.json.JSONObject;

/**
 * @Title: 为H5的上传文件
 */
public class UploadFileForH5Task extends RequestCallBackAdapter<String> {

    private AppHttpFileRequest<String> http;

    private String h5Callback;

    public UploadFileForH5Task(Activity mContext, Object mTarget) {
        super(mContext, mTarget);
        http = new AppHttpFileRequest<String>(mContext, this);
        http.setApiName("Z014006");
    }

    /**
     * file_count is always 1. cleanFile drops any earlier file, so calling this again replaces the
     * file instead of adding a second one.
     */
    public UploadFileForH5Task setFile(File file) {
        http.add("file_count", 1);
        http.cleanFile();
        http.addFile(file);
        return this;
    }

    public UploadFileForH5Task setCallback(String callback) {
        this.h5Callback = callback;
        return this;
    }

    public void upload() {
        http.request();
    }

    @Override
    public void result(String result) {
        // When the target is not a WebJSUtils, the URL is dropped.
        if (mTarget instanceof WebJSUtils) {
            ((WebJSUtils) getTarget()).UpdateFinish(result, h5Callback);
        }
    }

    @Override
    public String parse(JSONObject result) throws AppPaserException {
        // A response without "url" yields "".
        return result.optString("url");
    }

    @Override
    public int getSuccess() {
        return 0;
    }

    @Override
    public int getError() {
        return -1;
    }

}
