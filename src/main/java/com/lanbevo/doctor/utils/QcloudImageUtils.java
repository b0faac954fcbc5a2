/*
 * Uploads one image file through the photo upload SDK, shows a dialog and progress toasts while
 * the upload runs, and hands the resulting URL to a listener. The constructor starts a background
 * thread that fetches a JSON signature from signUrl and keeps its "sign" field, then builds the
 * UploadManager. onUploadClicked() shows the dialog, builds the task, waits for the signature
 * thread to end and then submits the upload. Every SDK callback is posted to the main looper
 * before it touches the dialog, the toasts or the listener.
 */
package com.lanbevo.doctor.utils;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lanbevo.doctor.AppContext;
import com.tencent.upload.Const;
import com.tencent.upload.UploadManager;
import com.tencent.upload.task.ITask;
import com.tencent.upload.task.IUploadTaskListener;
import com.tencent.upload.task.data.FileInfo;
import com.tencent.upload.task.impl.PhotoUploadTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class QcloudImageUtils {
	/**
	 * SDK callbacks may arrive off the UI thread, so all UI work goes through this main-looper
	 * handler.
	 */
	private Handler mMainHandler = new Handler(Looper.getMainLooper());
	PhotoUploadTask imgUploadTask = null;
	protected String mFilePath = null;
	UploadManager mFileUploadManager = null;
	String signUrl ="https://203.0.113.10/php/getsignv2.php";
	String bucket = null;
	String sign = null;
	String appid = null;
	String persistenceId = null;
	String result = null;
	Thread signThread;
	private String callback;
	QcloudImageListener qcloudImageListener;
	Dialog m_pDialog;
	public interface QcloudImageListener{
		/**
		 * Receives the uploaded file's URL and, unchanged, the callback string given to the
		 * constructor.
		 */
		public  void UpdateFinish(String fileUrl,String callback);
	}
	public QcloudImageUtils(Dialog dialog,String FilePath, QcloudImageListener pQcloudImageListener,String callback) {
		this.callback =callback;
		this.qcloudImageListener = pQcloudImageListener;
		m_pDialog = dialog;
		mFilePath =FilePath;
		// The sign request starts before appid and bucket are assigned, but it reads neither of
		// them.
		getUploadImageSign(signUrl);
		appid = "YOUR_QCLOUD_APP_ID";
		bucket = "test2p";
		persistenceId = "persistenceId";
		mFileUploadManager = new UploadManager(AppContext.getAppContext(), appid, Const.FileType.Photo, persistenceId);
	}

	/**
	 * Reads the whole response body into result line by line, parses it as JSON and keeps "sign".
	 * Any failure is swallowed and leaves sign as it was, null on the first run, and that value is
	 * what setAuth later receives.
	 */
	public void getUploadImageSign(final String signAddress){
        signThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(signAddress);
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    InputStreamReader in = new InputStreamReader(urlConnection.getInputStream());
                    BufferedReader buffer = new BufferedReader(in);
                    String inpuLine = null;
                    result = "";
                    while ((inpuLine = buffer.readLine()) != null) {
                        result += inpuLine + "\n";
                    }
                    buffer.close();
                    urlConnection.disconnect();
                    JSONObject jsonData = new JSONObject(result);
                    sign = jsonData.getString("sign");
                } catch (Exception e) {

                }
            }

        });
        signThread.start();
    }
	public void onUploadClicked() {
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				m_pDialog.show();
			}
		});
		imgUploadTask = new PhotoUploadTask(mFilePath,
				new IUploadTaskListener() {

					@Override
					public void onUploadSucceed(final FileInfo result) {
						Log.i("uploader", "upload succeed: " + result.url);
						mMainHandler.post(new Runnable() {
							@Override
							public void run() {
								m_pDialog.hide();
								Toaster.show(AppContext.getAppContext(),
										"上传成功" + ":" + result.url);
								qcloudImageListener.UpdateFinish(result.url,callback);
							}
						});

					}

					@Override
					public void onUploadStateChange(ITask.TaskState state) {
					}

					@Override
					public void onUploadProgress(final long totalSize,
							final long sendSize) {
						mMainHandler.post(new Runnable() {
							@Override
							public void run() {
								// Percentage is sendSize*100 divided by totalSize as a float, then
								// truncated. For example, 512 of 2048 bytes gives 25. Dividing by
								// a float zero does not throw.
								long p = (long) (sendSize * 100L / (totalSize * 1.0f));
								Toaster.show(AppContext.getAppContext(),
										"上传进度" + ":" + p+"%");
							}
						});
					}

					@Override
					public void onUploadFailed(final int errorCode,
							final String errorMsg) {
						mMainHandler.post(new Runnable() {
							@Override
							public void run() {
								m_pDialog.hide();
								Toaster.show(AppContext.getAppContext(),
										"上传结果" + ":" + "失败! " + "ret:"
												+ errorCode + " msg:" + errorMsg);
							}
						});
					}
				});
		imgUploadTask.setBucket(bucket);
		// The sign is read once its request, started by the constructor, has ended.
		try {
			// An interrupt ends the wait early, and the upload goes ahead with whatever value sign
			// holds at that moment.
			signThread.join();
		} catch (InterruptedException e) {
		}
		imgUploadTask.setAuth(sign);
		mFileUploadManager.upload(imgUploadTask);
	}
}
