// Stand-in for the Tencent cloud upload SDK's UploadManager: a plain stand-in of the cloud; an upload
// "stores" the local file where it is and answers with its file:// address.
package com.tencent.upload;

import android.content.Context;
import android.net.Uri;

import com.tencent.upload.task.ITask;
import com.tencent.upload.task.data.FileInfo;
import com.tencent.upload.task.impl.PhotoUploadTask;

import java.io.File;

public class UploadManager {

    public UploadManager(Context context, String appId, Const.FileType type, String persistenceId) {
    }

    /**
     * Nothing is sent and the callbacks fire before this returns, while the SDK uploads over the
     * network and reports later.
     */
    public boolean upload(PhotoUploadTask task) {
        File file = new File(task.getFilePath());
        if (!file.isFile()) {
            task.getListener().onUploadStateChange(ITask.TaskState.FAILED);
            task.getListener().onUploadFailed(-1, "file not found: " + file);
            return false;
        }
        task.getListener().onUploadProgress(file.length(), file.length());
        task.getListener().onUploadStateChange(ITask.TaskState.SUCCEED);
        FileInfo info = new FileInfo();
        info.url = Uri.fromFile(file).toString();
        task.getListener().onUploadSucceed(info);
        return true;
    }
}
