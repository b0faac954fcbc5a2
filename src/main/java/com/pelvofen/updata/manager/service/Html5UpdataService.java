/*
 * Downloads an update zip and unpacks it into the configured zip directory, then records what was
 * installed in the store bin file. onStartCommand copies the intent extras into fields and starts
 * DownloadThread with mHandler, which is handed to UpdataHttpClient. On DOWN_LOAD_COMPLETE the
 * handler may clear the old zip directory and runs ZipExtractorTask, whose success callback writes
 * a JSON record built from the saved extras. Because these fields are read only when the work
 * finishes, a second start command replaces them for a download still in progress.
 */
package com.pelvofen.updata.manager.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.pelvofen.updata.manager.UpdataConstants;
import com.pelvofen.updata.manager.UpdataHttpClient;
import com.pelvofen.updata.manager.UpdateConfig;
import com.pelvofen.updata.manager.ZipExtractorTask;
import com.pelvofen.utils.WriteUtil;
import com.pelvofen.utils.ZipUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class Html5UpdataService extends Service{
	
	private static final String TAG="Html5UpdataService";
	
	private static final int UPDATA_SIZE = 1;
	private static final int DOWN_LOAD_ERROR = 2;
	private static final int DOWN_LOAD_COMPLETE = 3;
	private File zipFile;
	private UpdateConfig config;

	private String zip_url;
	private String zip_version;
	private String zip_desc;
	private String zip_force_update;
	private String app_version_name;


	// 服务开始
	@Override
	public void onCreate() {
		super.onCreate();
		config = UpdateConfig.getInstance(this);
		if (UpdataConstants.DEBUG) {
			Log.i(TAG, "updata service start");
		}
	}


	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (UpdataConstants.DEBUG) {
			Log.i(TAG, "updata onStartCommand start");
		}

		// A null intent carries no extras, so nothing is downloaded.
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}

		// Kept in fields because the extraction success callback reads zip_version, zip_desc and
		// app_version_name much later; missing extras are null.
		zip_url = intent.getStringExtra("zip_url");
		zip_version = intent.getStringExtra("zip_version");
		zip_desc = intent.getStringExtra("zip_desc");
		zip_force_update = intent.getStringExtra("zip_force_update");
		app_version_name = intent.getStringExtra("app_version_name");

		// 启动文件下载线程
		new DownloadThread(mHandler, getDownloadFile(), zip_url).start();

		return super.onStartCommand(intent, flags, startId);
	}
	
	/**
	 * Uses the configured store directory when external storage is mounted, otherwise the system
	 * download cache directory, and creates it when absent without checking the mkdirs result.
	 */
	private File getDownloadDir() {
		// 判断SDCard是否存在
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				  Environment.MEDIA_MOUNTED);
		File cacheDirFile;
		if (sdCardExist) {
			cacheDirFile = new File(config.getStoreDir());
		} else {
			cacheDirFile = Environment.getDownloadCacheDirectory();
		}
		if (!cacheDirFile.exists())
			cacheDirFile.mkdirs();
		return cacheDirFile;
	}

	private File getDownloadFile() {
		// The fixed name means every download targets the same path; this also sets zipFile, which
		// the handler later uses as the extraction source.
		zipFile = new File(getDownloadDir(), "files.zip");
		return zipFile;
	}

	/**
	 * 将下载好的压缩包文件进行解压 <br>
	 * 
	 * 
	 * @param srcFileString
	 *            压缩包路径
	 * @param zipFileString
	 *            解压文件路径
	 * 
	 */
	public void doZipExtractorWork(String srcFileString, String zipFileString) {
		// 开始解压
		ZipExtractorTask task = new ZipExtractorTask(srcFileString,
				zipFileString, this, true);
		task.setZipSuccessCallback(new ZipExtractorTask.ZipSuccessCallback() {

			@Override
			public void zipSuccess() {
				Log.i(TAG, "zip un finish()");
				JSONObject store = new JSONObject();
				try {
					// The local zip path is stored under zip_url, not the remote URL from the
					// intent.
					store.put("zip_url", getDownloadFile().getPath());
					store.put("zip_version", zip_version);
					store.put("zip_desc", zip_desc);
					store.put("app_version", app_version_name);
					
					//写入本地bin文件
					WriteUtil.delete(config.getStoreBin());
					WriteUtil.write(store.toString(),config.getStoreBin());
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				
			}
		});
		task.execute();
	}
	

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case DOWN_LOAD_COMPLETE:
				Log.i(TAG, "updata service finish()");
				// For any zip_force_update other than "I", including null, the existing zip
				// directory is deleted before unpacking; with "I" it is left in place.
				if(!"I".equals(zip_force_update)){
					ZipUtils.deleteFile(new File(config.getZip_dir()));
				}
				doZipExtractorWork(zipFile.getAbsolutePath(), config.getZip_dir());
				break;
			}
		}
	};


	final class DownloadThread extends Thread {
		private Handler handler;
		private File file;
		private String url;

		public DownloadThread(Handler handler, File file, String url) {
			this.handler = handler;
			this.file = file;
			this.url = url;
		}

		@Override
		public void run() {
			super.run();
			try {
				UpdataHttpClient.downloadUpdataFile(url, file, handler);
			} catch (Exception e) {
				e.printStackTrace();
				// Errors go to mHandler directly; it is the same handler that onStartCommand
				// passed in.
				mHandler.sendEmptyMessage(DOWN_LOAD_ERROR);
			}
		}

	}

}
