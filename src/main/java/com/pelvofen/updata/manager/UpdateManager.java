/*
 * Runs an update check. request fetches version data over HTTP on a background thread and hands
 * the raw response to a caller-supplied ParseInfoListener, which fills this manager's app_* and
 * zip_* fields through the setters. Those fields are then compared with the installed version, and
 * the results go through mHandler to the main thread as toasts or dialogs. Confirming an APK
 * update starts UpdataService, while a newer three-part zip version starts Html5UpdataService.
 * setParseInfoListener must be called before request, or only a toast appears.
 */
package com.pelvofen.updata.manager;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.pelvofen.tools.R;
import com.pelvofen.updata.manager.exception.UpdataHttpException;
import com.pelvofen.updata.manager.model.StoreVersionModel;
import com.pelvofen.updata.manager.service.Html5UpdataService;
import com.pelvofen.updata.manager.service.UpdataService;

public class UpdateManager {
	private static UpdateManager updateManager;

	public static synchronized UpdateManager getInstance(Context context) {
		if (updateManager == null) {
			updateManager = new UpdateManager(context);
		}
		// The context is rebound on every call, so toasts and dialogs use the most recent caller's
		// context; the shared UpdateConfig keeps the application context.
		updateManager.setContext(context);
		return updateManager;
	}

	/**
	 * Static and never set back to true here, so once an APK update has been offered, zip checks
	 * made through parseInfo are skipped for the rest of the process.
	 */
	private static Boolean html5_update = true;

	private Context mContext;

	// 服务器版本号
	private String app_version;//apk版本号
	private String app_version_name;
	private String app_url;
	private String app_desc;
	private String app_force_update;//R:可选更新;F:强制更新;
	
	private String zip_version;//差分包版本照
	private String zip_url;
	private String zip_desc;
	private String zip_force_update;

	private OnExitListener onExitListener;
	private OnDialogListener dialogListener;

	private SharedPreferences updataShared;
	/**
	 * getCurrentVersion must run before setAppversion so the config receives the installed
	 * versionName.
	 */
	private UpdateManager(Context context) {
		this.mContext = context;
		updataShared = mContext.getSharedPreferences("updata_info", Context.MODE_PRIVATE);
		getCurrentVersion();
		updataConfig = UpdateConfig.getInstance(context.getApplicationContext());
		updataConfig.setAppversion(app_version_name);
	}

	// 获取当前版本号
	private void getCurrentVersion() {
		try {
			PackageInfo info = mContext.getPackageManager().getPackageInfo(
					mContext.getPackageName(), 0);
			app_version_name = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			app_version_name = null;
		}
	}

	private UpdateConfig updataConfig;
	/**
	 * The network call runs off the main thread, and all UI results go back through mHandler.
	 */
	public void request(final boolean isShow, final String storeDir, final String zip_dir) {

		new Thread() {
			@Override
			public void run() {
				super.run();
				try {
					// The directories are stored on the shared config before the fetch is made.
					updataConfig.setStoreDir(storeDir);
					updataConfig.setZip_dir(zip_dir);
					parseInfo(UpdataHttpClient.getUpdataInfo(updataConfig), isShow);
				} catch (UpdataHttpException e) {
					e.printStackTrace();
					// Errors are passed to the main thread, where the handler shows the
					// exception's toast and calls parseInfo with a null response.
					Message msg = mHandler.obtainMessage();
					msg.what = HTTP_ERROR;
					msg.obj = e;
					mHandler.sendMessage(msg);
				}
			}
		}.start();

	}
	
	/**
	 * Exceptions from the listener are swallowed, and the checks still run with whatever fields it
	 * managed to set. A null response lets the listener run but skips both checks.
	 */
	private void parseInfo(String retVal, boolean isShow){
		if (parseInfoListener == null) {
			mHandler.sendEmptyMessage(NOT_SET_PARSE_LISTENER);
		} else {
			try {
				parseInfoListener.parse(updateManager, retVal);
			} catch (Exception e) {
				e.printStackTrace();
			}
			//版本更新
			if(retVal != null){
				checkVersion(isShow);
			
				// This is read after checkVersion, so when an APK update was just offered the zip
				// check is skipped on this pass.
				if(html5_update){
					//差分包更新
					checkHtml5Version();
				}
			}
		}
	}
	
	/**
	 * 检查apk是否需要更新
	 */
	private void checkVersion(boolean isShow){
		//是否升级
		if (app_version_name == null || app_version == null || app_url == null || app_force_update == null) {
			//1：不更新，无需处理
			handlerNew(isShow);
		} else if (app_version_name.equals(app_version)) {
			//2:版本号相同
			handlerNew(isShow);
		} else {
			// Versions are compared only for string equality, so any difference counts. For
			// example, installed "1.0" against server "1.1" with flag "F" shows the must-update
			// dialog, and any flag other than "F" or "R" is treated as up to date.
			if ("F".equals(app_force_update)) {
				//3:强制更新
				html5_update=false;
				mHandler.sendEmptyMessage(CURRENT_MUST_UPDATA);
			} else if ("R".equals(app_force_update)) {
				//4:版本更新
				html5_update=false;
				mHandler.sendEmptyMessage(CURRENT_CAN_UPDATA);
			} else {
				handlerNew(isShow);
			}
		}
		
	}
	
	/**
	 * Starts the zip download only when the server version is greater when compared part by part.
	 * For example, local 1.2.3 against server 1.2.4 matches on the first two parts and 4 > 3
	 * starts the service; server 1.3.0 against 1.2.9 starts it on 3 > 2; a lower server version
	 * does nothing.
	 */
	private void checkHtml5Version(){
		//判断本地保存的zip版本号 是否小于zip的版本号，小于更新 否则不更新
		//如果差分包有版本更新 进行更新差分包的操作
		//读取bin 取得本地存储的信息
		StoreVersionModel model = updataConfig.loadBinJson();
		// model is never null here, because loadBinJson always returns an object. localVersions
		// holds the locally stored zip version (cv*) and serverVersions holds the server's (dv*).
		if(zip_version != null && model != null && model.zip_version != null && !(zip_version.equals(model.zip_version))){
			String[] localVersions = model.zip_version.split("\\.");//1.2.3
			String[] serverVersions = zip_version.split("\\.");//1.2.4
			// Versions without exactly three dot-separated parts are ignored.
			if(localVersions.length == 3 && serverVersions.length == 3){
				int cv1;
				int cv2;
				int cv3;
				int dv1;
				int dv2;
				int dv3;
				// A non-numeric part ends the check silently, with no download.
				try {
					cv1 = parseInt(localVersions[0]);
					cv2 = parseInt(localVersions[1]);
					cv3 = parseInt(localVersions[2]);
					
					dv1 = parseInt(serverVersions[0]);
					dv2 = parseInt(serverVersions[1]);
					dv3 = parseInt(serverVersions[2]);
				} catch (Exception e) {
					// 转换异常不做操作
					return;
				}
					
				if(dv1 > cv1){
					startHtml5Service(zip_url, zip_version, zip_desc, zip_force_update);
				} else if(dv1 == cv1){
					if(dv2 > cv2){
						startHtml5Service(zip_url, zip_version, zip_desc, zip_force_update);
					} else if(dv2 == cv2){
						if(dv3 > cv3){
							startHtml5Service(zip_url, zip_version, zip_desc, zip_force_update);
						}
					}
				}
			}
		}
		
	}
	
	/**
	 * @description 强转int
	 * @throws Exception    
	 */
	private int parseInt(String value) throws Exception{
		// Wraps any parse failure in a plain Exception, which the caller catches to abort the
		// comparison.
		try {
			return Integer.parseInt(value);
		}catch (Exception e) {
			throw new Exception("");
		}
	}
	
	/**
	 * 不需要更新的操作
	 */
	private void handlerNew(boolean isShow){
		// The "already latest" toast appears only when the caller asked for feedback.
		if (isShow) {
			mHandler.sendEmptyMessage(CURRENT_IS_NEW);
		}
	}

	/**
	 * Created with the no-argument constructor, so it binds to the Looper of the thread that first
	 * builds the manager; getInstance must first be called on the main thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HTTP_ERROR:
				UpdataHttpException e = (UpdataHttpException) msg.obj;
				e.makeToast(mContext);
				// Re-runs parsing with a null response, which lets the listener see the failure
				// while both version checks are skipped.
				parseInfo(null, true);
				break;
			case CURRENT_IS_NEW:
				showCurrentIsNew();
				break;
			case CURRENT_CAN_UPDATA:
				// 提示新版本
				if (dialogListener != null) {
					// Custom dialogs are kept in showDialog so dismiss() can close them; the
					// built-in dialogs are not kept.
					showDialog = dialogListener.getNeedUpdateDialog(mContext);
					showDialog.show();
				} else {
					showNeedUpdata();
				}
				break;
			case CURRENT_MUST_UPDATA:
				// 提示新版本操作
				if (dialogListener != null) {
					showDialog = dialogListener.getMustUpdateDialog(mContext);
					showDialog.show();
				} else {
					showMustUpdata();
				}
				break;
			case NOT_SET_PARSE_LISTENER:
				Toast.makeText(mContext, "没有设置解析接口", Toast.LENGTH_SHORT).show();
				break;
			case EXIT:
				if (onExitListener != null) {
					onExitListener.exit();
				} else {
					Toast.makeText(mContext, "没有设置退出接口", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Values of msg.what that are sent to mHandler.
	 */
	private static final int CURRENT_IS_NEW = 1;
	private static final int CURRENT_CAN_UPDATA = 2;
	private static final int CURRENT_MUST_UPDATA = 3;
	private static final int NOT_SET_PARSE_LISTENER = 6;

	private static final int GET_VERSION_ERROR = 5;
	private static final int HTTP_ERROR = -1;
	private static final int EXIT = 7;

	private void showCurrentIsNew() {
		Toast.makeText(mContext,
				mContext.getString(R.string.app_current_is_new,app_version_name),
				Toast.LENGTH_SHORT).show();
	}
	//启动差分包下载服务
	private void startHtml5Service(String zip_url, String zip_version, String zip_desc, String zip_force_update){
		// The extras carry the server zip details plus the installed version name to the download
		// service.
		Intent service = new Intent(mContext, Html5UpdataService.class);
		service.putExtra("zip_url", zip_url);
		service.putExtra("zip_version", zip_version);
		service.putExtra("zip_desc", zip_desc);
		service.putExtra("zip_force_update",zip_force_update);
		service.putExtra("app_version_name", app_version_name);//当前版本
		mContext.startService(service);
	}

	//启动apk下载服务
	private void startService() {
		// Passes the APK URL and the server version to the download service.
		Intent service = new Intent(mContext, UpdataService.class);
		service.putExtra("url", app_url);
		service.putExtra("version", app_version);
		mContext.startService(service);
	}

	private void showNeedUpdata() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(mContext.getString(R.string.app_find_new_title,app_version));
		builder.setMessage(app_desc);
		builder.setPositiveButton(R.string.app_ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						startService();
					}
				});
		builder.setNegativeButton(R.string.app_cancel,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Declining an optional update still runs the zip check directly,
						// bypassing html5_update, and then records the declined version in
						// preferences.
						checkHtml5Version();
						//记住已提示更新的版本号
						updataShared.edit().putString("app_version", app_version).commit();
					}
				});
		Dialog d = builder.create();
		d.setCanceledOnTouchOutside(false);
		d.show();
	}

	private void showMustUpdata() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(mContext.getString(R.string.app_find_new_title,app_version));
		builder.setMessage(app_desc);
		builder.setPositiveButton(R.string.app_ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						startService();
						// After starting the download, EXIT asks the OnExitListener to close the
						// app, or shows a toast if none is set.
						Message msg = mHandler.obtainMessage();
						msg.what = EXIT;
						mHandler.sendMessage(msg);
					}
				});
		builder.setNegativeButton(R.string.app_quit,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Message msg = mHandler.obtainMessage();
						msg.what = EXIT;
						mHandler.sendMessage(msg);
					}
				});
		Dialog d = builder.create();
		// Neither the back key nor an outside touch closes this dialog, so the user must choose
		// update or quit.
		d.setCancelable(false);
		d.setCanceledOnTouchOutside(false);
		d.show();
	}

	private Dialog showDialog;

	/**
	 * Has an effect only on dialogs supplied by OnDialogListener.
	 */
	public void dismiss() {
		if (showDialog != null) {
			showDialog.dismiss();
		}
	}

	public void setContext(Context mContext) {
		this.mContext = mContext;
	}

	private ParseInfoListener parseInfoListener;

	/**
	 * Implementations fill the manager's fields through its setters; anything they throw is caught
	 * and logged by parseInfo.
	 */
	public interface ParseInfoListener {
		public void parse(UpdateManager updateManager, String retVal) throws Exception;
	}

	public void setParseInfoListener(ParseInfoListener parseInfoListener) {
		this.parseInfoListener = parseInfoListener;
	}

	public ParseInfoListener getParseInfoListener() {
		return parseInfoListener;
	}

	public interface OnExitListener {
		public void exit();
	}

	/**
	 * Lets callers supply their own dialogs in place of the built-in AlertDialogs for must and
	 * optional updates.
	 */
	public interface OnDialogListener {
		public Dialog getMustUpdateDialog(Context mContext);

		public Dialog getNeedUpdateDialog(Context mContext);
	}

	public void setOnExitListener(OnExitListener onExitListener) {
		this.onExitListener = onExitListener;
	}

	public OnExitListener getOnExitListener() {
		return onExitListener;
	}
	
	public String getApp_version() {
		return app_version;
	}

	public void setApp_version(String app_version) {
		this.app_version = app_version;
	}

	public String getApp_url() {
		return app_url;
	}

	public void setApp_url(String app_url) {
		this.app_url = app_url;
	}

	public String getApp_desc() {
		return app_desc;
	}

	public void setApp_desc(String app_desc) {
		this.app_desc = app_desc;
	}

	public String getZip_version() {
		return zip_version;
	}

	public void setZip_version(String zip_version) {
		this.zip_version = zip_version;
	}

	public String getZip_url() {
		return zip_url;
	}

	public void setZip_url(String zip_url) {
		this.zip_url = zip_url;
	}

	public String getZip_desc() {
		return zip_desc;
	}

	public void setZip_desc(String zip_desc) {
		this.zip_desc = zip_desc;
	}

	public String getApp_force_update() {
		return app_force_update;
	}

	public void setApp_force_update(String app_force_update) {
		this.app_force_update = app_force_update;
	}

	public String getZip_force_update() {
		return zip_force_update;
	}

	public void setZip_force_update(String zip_force_update) {
		this.zip_force_update = zip_force_update;
	}
}
