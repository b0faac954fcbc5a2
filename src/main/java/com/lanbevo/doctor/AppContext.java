/*
 * Serves as the application object: onCreate records it in a static field, reads the login state,
 * then sets up the HTTP client, bitmap cache, storage directories and update settings, and starts
 * the push protection service. Through its overrides it hands the HTTP library a client, the
 * current session id and a failure handler. The handler sends the user back to HomeActivity with
 * an "exit" flag on 401 or 403 and shows a toast for other non-zero codes. It also holds a list of
 * image URL keys and the message screen that is currently registered. The static accessors depend
 * on onCreate having run.
 */
package com.lanbevo.doctor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.Toast;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.lanbevo.doctor.activity.home.HomeActivity;
import com.lanbevo.doctor.activity.home.HomeWelcomeActivity;
import com.lanbevo.doctor.push.PushProtectionService;
import com.lanbevo.doctor.utils.AssetsUtils;
import com.lanbevo.doctor.utils.UserUtils;
import com.lanbevo.doctor.utils.XinGeUtils;
import com.lanbevo.doctor.widget.NetworkedCacheableImageView;
import com.pelvofen.httpclient.RequestFail;
import com.pelvofen.httpclient.abs.AbsHttpContext;
import com.pelvofen.httpclient.client.HttpClient;
import com.pelvofen.updata.manager.UpdateConfig;

import java.io.File;
import java.util.ArrayList;

import uk.co.senab.bitmapcache.BitmapLruCache;

public class AppContext extends AbsHttpContext implements NetworkedCacheableImageView.BitmapLruCacheListener {

    public static String APP_ID;
    public static boolean reloadNews;
    /**
     * Set to true by the failure handler on 401 or 403 responses.
     */
    public static boolean NewsNeedUpdate = false;
    public static final int LOGIN_REQUEST_CODE = 2222;
    public static final int LOGIN_RESULT_CODE = 8888;

    /**
     * Assigned in onCreate; getBitmapCache and the message-life registration methods dereference
     * it directly.
     */
    private static AppContext appContext;
    private BitmapLruCache mCache;
    private HttpClient httpClient;
    /**
     * On 401 or 403 it clears the stored password, sets re_pass to "0" and opens HomeActivity with
     * exit=true. A code of 0 does nothing. Any other code shows msg[0], so callers must pass at
     * least one message for such codes.
     */
    private RequestFail httpFail = new RequestFail() {
        @Override
        public void fail(boolean isFinish, Activity activity, int code, String... msg) {
            if (code == 401 || code == 403) {
                NewsNeedUpdate = true;
                UserUtils.setRe_pass("0");
                UserUtils.setPassWord("");
                Intent intent = new Intent(activity, HomeActivity.class);
                intent.putExtra("exit", true);
                activity.startActivity(intent);
            } else if (code != 0) {
                Toast.makeText(activity, msg[0], Toast.LENGTH_SHORT).show();
            }

        }
    };

    /**
     * Created at the end of onCreate; the add, clean and get methods depend on that.
     */
    private ArrayList<String> mCache_keys; //网络图片地址
    private ActivityMessageLife messageLife;

    /**
     * Implemented by the message screen in the foreground; at most one is held at a time through
     * registerMessageLife.
     */
    public interface ActivityMessageLife {
        void load();

        int getMessageType();

        String getMessageId();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Must come first: AppConfig's static fields call getAppContext(), and the later init
        // steps touch AppConfig.
        appContext = this;
        // isLogin is an inherited field, filled here from the stored login status.
        isLogin = UserUtils.getLogin_status();
        HomeWelcomeActivity.isSettingServer = false;
        initHttp();
        initBitmapCache();
        initExternalDir();
        // Loads the update library's properties, points its download file at AppConfig.UPDATE_BIN
        // and sets the current version name. A failed version lookup is only logged, and the
        // assets are still initialised.
        update();
        initPushProtectionService();
        mCache_keys = new ArrayList<String>();

    }

    public void initPushProtectionService() {
        // Calls startService every time, so repeated calls reach an already-running service again.
        startService(new Intent(this, PushProtectionService.class));
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Unregisters push and releases the shared ORMLite helper.
        XinGeUtils.unRegisterPush(getAppContext());
        OpenHelperManager.releaseHelper();
    }


    private void update() {
        UpdateConfig mupdate = UpdateConfig.getInstance(this);
        mupdate.readProperties(this);
        mupdate.setStoreBin(AppConfig.UPDATE_BIN);
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            mupdate.setAppversion(pi.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        AssetsUtils.initAssets(this);
    }

    private void initHttp() {
        httpClient = new HttpClient(this);
    }

    public void setHttpClient(HttpClient httpClient) {
        this.httpClient = httpClient;
    }

    public static AppContext getAppContext() {
        return appContext;
    }

    /**
     * 用途：判断外存卡的挂载状态
     */
    public static boolean getExternalStoreState() {
        // 如果外存卡存在的话
        if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {
            // 外存可用，返回真
            return true;
        } else {
            // 外存不可用，返回假
            return false;
        }
    }

    /**
     * The state as Environment reports it; only MEDIA_MOUNTED counts as available.
     */
    public static String getExternalStorageState() {
        return android.os.Environment.getExternalStorageState();
    }

    /**
     * Does nothing unless storage is mounted. mkdirs also creates missing parents, so the
     * ZIP_FILES call creates ZIP_DIR too. The results of mkdirs are not checked.
     */
    public static void initExternalDir() {
        if (getExternalStoreState()) {
            File xy_data = new File(AppConfig.EXTERNAL_DIR);
            if (!xy_data.exists())
                xy_data.mkdirs();

            File up_data = new File(AppConfig.UPDATE_DIR);
            if (!up_data.exists())
                up_data.mkdirs();

            File photo_data = new File(AppConfig.PHOTO_DIR);
            if (!photo_data.exists())
                photo_data.mkdirs();

            File bitmap_cache = new File(AppConfig.IMAGE_DIR);
            if (!bitmap_cache.exists())
                bitmap_cache.mkdirs();

            File cache = new File(AppConfig.CACHE_DIR);
            if (!cache.exists())
                cache.mkdirs();

            File media = new File(AppConfig.RECODE_DIR);
            if (!media.exists())
                media.mkdirs();

            File zip_files = new File(AppConfig.ZIP_FILES);
            if (!zip_files.exists())
                zip_files.mkdirs();

            File h5_resource = new File(AppConfig.H5_DIR);
            if (!h5_resource.exists())
                h5_resource.mkdirs();
        }
    }

    /**
     * 语音文件缓存目录
     */
    public File recordDir;

    /**
     * 初始化图片缓存
     */
    private void initBitmapCache() {
        // Chooses the base directory: external storage root plus ROOT when mounted, otherwise the
        // internal files directory plus ROOT. Under that base it creates the record and image
        // subdirectories, and the image one becomes the disk cache location.
        File cacheLocation;
        if (Environment.MEDIA_MOUNTED.equals(getExternalStorageState())) {
            cacheLocation = new File(Environment.getExternalStorageDirectory() + AppConfig.ROOT);
        } else {
            cacheLocation = new File(getFilesDir() + AppConfig.ROOT);
        }
        cacheLocation.mkdirs();
        recordDir = new File(cacheLocation, AppConfig.MEDIA_LOCATION);
        if (!recordDir.exists())
            recordDir.mkdirs();
        File bitmap_cache = new File(cacheLocation, AppConfig.BITMAP_CACHE_LOCATION);
        bitmap_cache.mkdirs();

        BitmapLruCache.Builder builder = new BitmapLruCache.Builder(this);
        // The memory cache limit is derived from the heap size, and the disk cache lives in the
        // image subdirectory created above.
        builder.setMemoryCacheEnabled(true).setMemoryCacheMaxSizeUsingHeapSize();
        builder.setDiskCacheEnabled(true).setDiskCacheLocation(bitmap_cache);
        mCache = builder.build();
    }

    /**
     * Static access; valid only after onCreate has assigned appContext.
     */
    public static BitmapLruCache getBitmapCache() {
        return appContext.mCache;
    }

    public static AppContext getAppContext(Context context) {
        // Assumes the application object is an AppContext; otherwise the cast throws
        // ClassCastException.
        return (AppContext) context.getApplicationContext();
    }

    public File getRecordDir() {
        return recordDir;
    }

    @Override
    public BitmapLruCache getBitmapLruCache() {
        return mCache;
    }

    @Override
    public HttpClient getHttpClient() {
        return httpClient;
    }

    @Override
    public String getSession() {
        // Reads the session id from UserUtils on every call instead of caching it.
        return UserUtils.getSession_id();
    }

    @Override
    public RequestFail getRequestFail() {
        return httpFail;
    }


    /**
     * Returns the live list, so changes made by callers affect it directly.
     */
    public ArrayList<String> getmCachekeys() {
        return mCache_keys;
    }

    public void addCachekey(String key) {
        mCache_keys.add(key);
    }

    public void cleanmCacheKeys() {
        mCache_keys.clear();
    }

    public ActivityMessageLife getMessageLife() {
        return messageLife;
    }

    // 注册当前的消息界面
    public static void registerMessageLife(ActivityMessageLife messageLife) {
        appContext.messageLife = messageLife;
    }

    // 注销当前的消息界面
    public static void unregisterMessageLife() {
        appContext.messageLife = null;
    }
}
