// Stand-in for the Tencent cloud upload SDK's PhotoUploadTask: one photo to upload, with its listener.
package com.tencent.upload.task.impl;

import com.tencent.upload.task.ITask;
import com.tencent.upload.task.IUploadTaskListener;

public class PhotoUploadTask extends ITask {

    private final String filePath;
    private final IUploadTaskListener listener;
    private String bucket;
    private String auth;

    public PhotoUploadTask(String filePath, IUploadTaskListener listener) {
        this.filePath = filePath;
        this.listener = listener;
    }

    /**
     * Bucket and auth are stored but never read in this stub; the SDK uses them to authorize the
     * upload.
     */
    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getFilePath() {
        return filePath;
    }

    public IUploadTaskListener getListener() {
        return listener;
    }
}
