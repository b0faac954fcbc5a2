/*
 * Downloads an APK while showing a progress notification, then opens the package installer.
 * onStartCommand reads url and version, posts a 0% notification and starts DownloadThread with
 * mHandler, which is handed to UpdataHttpClient. mHandler updates the percentage on UPDATA_SIZE,
 * installs apkFile on DOWN_LOAD_COMPLETE, and on DOWN_LOAD_ERROR points the notification at the
 * remote url. All notification objects are fields shared by the start call and the handler.
 */
package com.pelvofen.updata.manager.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.pelvofen.tools.R;
import com.pelvofen.updata.manager.UpdataConstants;
import com.pelvofen.updata.manager.UpdataHttpClient;
import com.pelvofen.updata.manager.UpdateConfig;

import java.io.File;

public class UpdataService extends Service {
	private static final String TAG="UpdataService";
	
	private static final int UPDATA_SIZE = 1;
	private static final int DOWN_LOAD_ERROR = 2;
	private static final int DOWN_LOAD_COMPLETE = 3;

	private File apkFile;
	private UpdateConfig config;
	private int id;
	private String url;
	private String version;
	private NotificationManager updateNotificationManager = null;
	private Notification updateNotification = null;
	private Intent updateIntent = null;
	private PendingIntent updatePendingIntent = null;
	
	
	// 服务开始
	public void onCreate() {
		super.onCreate();
		// Casting the long clock to int keeps its low 32 bits, so the id may be negative; it is
		// set once, so every download in this instance reuses one notification slot.
		id = (int) System.currentTimeMillis();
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
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}

		url = intent.getStringExtra("url");
		version = intent.getStringExtra("version");
		updateNotificationManager = (NotificationManager) this
				.getSystemService(NOTIFICATION_SERVICE);
		updateNotification = new Notification();
		updateIntent = new Intent();

		// FLAG_CANCEL_CURRENT cancels an existing matching PendingIntent with request code 0
		// before this one is created.
		updatePendingIntent = PendingIntent.getActivity(this, 0, updateIntent,
				PendingIntent.FLAG_CANCEL_CURRENT);
		updateNotification.icon = config.getAppico();
		updateNotification.tickerText = getString(R.string.app_download_start);
		// The notification shows the app name with 0% until the first progress message arrives.
		updateNotification.setLatestEventInfo(UpdataService.this, config
				.getAppname(), "0%", updatePendingIntent);
		updateNotificationManager.notify(id, updateNotification);

		// 启动文件下载线程
		new DownloadThread(mHandler, getDownloadFile(), url).start();

		return super.onStartCommand(intent, flags, startId);
	}

	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATA_SIZE:
				// arg1 is the total size and arg2 the size done. For example, a total of 2000 and
				// 500 done give 500 * 100 / 2000 = 25%.
				int totalSize = msg.arg1;
				int doneSize = msg.arg2;
				updateNotification.setLatestEventInfo(UpdataService.this, config
						.getAppname(), doneSize * 100 / totalSize + "%",
						updatePendingIntent);
				updateNotificationManager.notify(id, updateNotification);
				break;
			case DOWN_LOAD_COMPLETE:
				Intent installApkIntent = new Intent(
						Intent.ACTION_VIEW);
				// apkFile was set by getDownloadFile when the download started.
				Uri apkUri = Uri.fromFile(apkFile);
				installApkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				installApkIntent.setDataAndType(apkUri,
						"application/vnd.android.package-archive");
				updatePendingIntent = PendingIntent.getActivity(
						UpdataService.this, 0, installApkIntent, 0);
				// The notification plays no sound during progress; from this point it plays the
				// default sound.
				updateNotification.defaults = Notification.DEFAULT_SOUND;
				updateNotification.setLatestEventInfo(UpdataService.this, config
						.getAppname(), getString(R.string.app_download_complete),
						updatePendingIntent);
				updateNotificationManager.notify(id, updateNotification);
				// The installer is also launched directly. FLAG_ACTIVITY_NEW_TASK is needed
				// because a Service has no activity task of its own.
				startActivity(installApkIntent);
				break;
			case DOWN_LOAD_ERROR:
				// On failure, tapping the notification opens the original url with ACTION_VIEW
				// instead of a local file.
				Uri apkUrl = Uri.parse(url);
				Intent installApkIntentError = new Intent(
						Intent.ACTION_VIEW, apkUrl);
				installApkIntentError.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				updatePendingIntent = PendingIntent.getActivity(
						UpdataService.this, 0, installApkIntentError, 0);
				updateNotification.setLatestEventInfo(UpdataService.this, config
						.getAppname(), getString(R.string.app_download_error),
						updatePendingIntent);
				updateNotificationManager.notify(id, updateNotification);
				break;
			}
		}
	};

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
		// The file name is the app name plus the version. For example, "Demo" and "2.1" give
		// Demo2.1.apk, and a null version gives Demonull.apk.
		apkFile = new File(getDownloadDir(), config.getAppname() + this.version + ".apk");
		return apkFile;
	}
	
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
				// Errors are posted to mHandler, so the notification is only changed by the
				// handler and never by the download thread itself.
				mHandler.sendEmptyMessage(DOWN_LOAD_ERROR);
			}
		}

	}

}
