/*
 * Holds the update settings as a process-wide singleton. The constructor reads the app's icon and
 * label from PackageManager, and reads the server URL, API name, software id and app key from a
 * raw properties resource. It throws if any required value is missing. Callers then supply per-run
 * values through setters: the app version, the download directories, the store bin path and the
 * HTTP client. The locally recorded zip version comes either from the properties resource or from
 * JSON in the file at storeBin, so setStoreBin must be called before readBin or loadBinJson.
 */
package com.pelvofen.updata.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.pelvofen.updata.manager.model.StoreVersionModel;
import com.pelvofen.utils.WriteUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateConfig {
	public static final String URL = "url";
	public static final String API_NAME = "api_name";
	public static final String SOFTWARE_ID = "software_id";
	public static final String APP_KEY = "app_key";
	
	public static final String ZIP_VERSION = "zip_version";
	public static final String ZIP_URL = "zip_url";
	public static final String ZIP_DESC = "zip_desc";
	public static final String FILES = "files";
	
	/**
	 * Created lazily by getInstance and then kept for the life of the process.
	 */
	static UpdateConfig instance;
	
	final private static String LANRELOR_CONFIG = "http_config";

	private String http_url;
	private String software_id;
	private String app_key;
	private String api_name;

	private int app_ico;
	private String app_name;
	private String app_version;
	private String store_dir;//存放下载的apk文件路径
	private String zip_dir;//存放下载的差分包文件路径
	private String zip_version;
	private String driver_id;

	private String storeBin;
	private DefaultHttpClient client;
	StoreVersionModel model;

	/**
	 * Only the first caller's context is used; later contexts are ignored once the instance
	 * exists.
	 */
	public static UpdateConfig getInstance(Context context) {
		if (instance == null) {
			instance = new UpdateConfig(context);
		}
		return instance;
	}

	private UpdateConfig(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			app_ico = info.icon;
			app_name = info.loadLabel(context.getPackageManager()).toString();

			load(context);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// This check also runs after a NameNotFoundException, in which case app_name is still null
		// and construction fails here; app_key is not required.
		if (app_name == null || http_url == null || software_id == null
				|| api_name == null) {
			throw new NullPointerException(
					"update init params null point exption,you need set it in app_config.properties");
		}
	}

	/**
	 * Keys absent from the resource leave the matching field null, which the constructor then
	 * rejects for the required ones.
	 */
	private void load(Context mContext) {
		Properties proper = loadPro(mContext);
		http_url = proper.getProperty(URL);
		api_name = proper.getProperty(API_NAME);
		software_id = proper.getProperty(SOFTWARE_ID);
		app_key = proper.getProperty(APP_KEY);

	}
	
	public void readProperties(Context mContext){
		Properties proper = loadPro(mContext);
		zip_version = proper.getProperty(ZIP_VERSION);
	}
	
	/**
	 * Replaces any zip version set by readProperties and keeps the parsed model in the shared
	 * field.
	 */
	public void readBin(Context mContext){
		model = loadBinJson();
		zip_version = model.zip_version;
	}
	
	/**
	 * Falls back to a default-constructed StoreVersionModel when the file text is null, blank or
	 * not valid JSON, so a model object is returned in every case.
	 */
	public StoreVersionModel loadBinJson(){
		StoreVersionModel model = new StoreVersionModel();
		String update_string = WriteUtil.read(storeBin);
		if(update_string != null && update_string.trim().length() > 0){
			try {
				model = new StoreVersionModel(new JSONObject(update_string));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return model;
	}

	/**
	 * The resource is looked up by the name "http_config" at runtime; an IOException is swallowed
	 * and yields whatever properties were loaded, possibly none.
	 */
	private static Properties loadPro(Context mContext) {
		Properties props = new Properties();
		try {
			int id = mContext.getResources().getIdentifier(LANRELOR_CONFIG, "raw",
					mContext.getPackageName());
			InputStream in = mContext.getResources().openRawResource(id);
			props.load(in);
			in.close();
		} catch (IOException e) {
		}
		return props;
	}

	public void setAppversion(String appVersionName) {
		app_version = appVersionName;
	}
	
	public void setStoreBin(String storeBin) {
		this.storeBin = storeBin;
	}
	
	public String getStoreBin(){
		return this.storeBin;
	}

	public void setClient(DefaultHttpClient client) {
		this.client = client;
	}

	public DefaultHttpClient getClient() {
		return client;
	}

	public String getUrl() {
		return http_url;
	}

	public void setUrl(String http_url) {
		this.http_url = http_url;
	}

	public String getAppVersionNum() {
		return app_version;//当前版本
	}

	/**
	 * Declared as Object although the value is the api_name string.
	 */
	public Object getApiName() {
		return api_name;
	}

	public Object getSoftwareId() {
		return software_id;
	}

	public Object getZipVersionNum() {//zip差分包版本号
		return zip_version;
	}
	
	public String getAppKey() {
		return app_key;
	}

	public CharSequence getAppname() {
		return app_name;
	}
	
	public int getAppico() {
		return app_ico;
	}

	public String getStoreDir() {
		return store_dir;
	}

	public void setStoreDir(String store_dir) {
		this.store_dir = store_dir;
	}

	public String getZip_dir() {
		return zip_dir;
	}

	public void setZip_dir(String zip_dir) {
		this.zip_dir = zip_dir;
	}

	public String getAppVersion() {
		return app_version;
	}

	public String getDriver_id() {
		return driver_id;
	}

	public void setDriver_id(String driver_id) {
		this.driver_id = driver_id;
	}

}
