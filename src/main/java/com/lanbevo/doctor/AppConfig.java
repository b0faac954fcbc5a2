/*
 * Holds app-wide constants and a single instance that keeps key/value settings in a Properties
 * file named "config" inside the app-private "config" directory. The constants are
 * external-storage paths built from the package name and string keys for stored settings. Every
 * read loads the whole file again, and every write loads it, changes it in memory and rewrites the
 * whole file. Encrypted values go through AesUtils with the cached user name as key material, so
 * getInstance, which calls initName, should run before getDecrypt or storeEncrypt. clean drops the
 * instance, and the next getInstance builds a fresh one.
 */
package com.lanbevo.doctor;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.lanbevo.doctor.utils.AesUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public final class AppConfig {

    /**
     * Mutable at runtime through debug(); nothing in this class reads it.
     */
    public static boolean DEBUG = false;

    public static void debug(boolean debug) {
        DEBUG = debug;
    }

    /**
     * Evaluated once when the class initialises and depends on AppContext.getAppContext(), so
     * AppConfig must not be touched before AppContext.onCreate has assigned its static instance.
     */
    public static final String APP_NAME = AppContext.getAppContext().getPackageName();

    /**
     * Separator plus package name; AppContext.initBitmapCache appends it to either the external
     * storage root or the internal files directory.
     */
    public static final String ROOT = File.separator + APP_NAME;

    // 外部存储中的应用目录
    public static String EXTERNAL_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + APP_NAME;
    /**
     * Subdirectories of EXTERNAL_DIR; AppContext.initExternalDir creates them only while external
     * storage is mounted.
     */
    public static String RECODE_DIR = EXTERNAL_DIR + File.separator + "record";
    public static String UPDATE_DIR = EXTERNAL_DIR + File.separator + "update";
    public static String PHOTO_DIR = EXTERNAL_DIR + File.separator + "photo";
    public static String IMAGE_DIR = EXTERNAL_DIR + File.separator + "image";
    public static String CACHE_DIR = EXTERNAL_DIR + File.separator + "cache";
    public static String H5_DIR = EXTERNAL_DIR + File.separator + "resource";
    public static String ZIP_DIR = EXTERNAL_DIR + File.separator + "zip";
    /**
     * Handed to UpdateConfig.setStoreBin in AppContext.update.
     */
    public static String UPDATE_BIN = ZIP_DIR + File.separator + "update.bin";
    public static String ZIP_FILES = ZIP_DIR + File.separator + "files";

    public static final String LOGIN_STATUS = "login_status";
    public final static long EXIT_TIME = 3000L;

    public static final String FLAG = "flag";
    public static final String STATUS = "status";
    public static final String ROLE = "role";

    /**
     * Also used by this class itself as the Properties key for the cached user name.
     */
    public final static String USER_NAME = "user_name";

    /**
     * 云推送 关闭与启用
     */
    public static final String PUSH_ACCOUNT = "push_account";

    /**
     * 用户名与密码存储
     */
    public final static String LOGIN_NAME = "login_name";
    public final static String PASS_WORD = "pass_word";
    public final static String OPEN_ID = "open_id";
    public final static String IS_ADVISORS = "is_advisors";

    // 是否重设密码
    public final static String RE_PASS = "re_pass";
    // 用户信息
    public final static String PHOTO_STATUS = "photo_status";//头像
    public final static String NAME = "name";
    public final static String SEX = "sex";
    public final static String DEPARTMENT = "department";
    public final static String PHONE = "phone";
    public final static String SKILL = "skill";

    public final static String GRADE_NAME = "grade_name";

    public final static String PHOTO = "photo";
    public final static String GRADE_PRICE_ID = "grade_price_id";
    public final static String CHRONIC_ONLINE = "chronic_online";
    public final static String QUESTION_ONLINE = "question_online";
    public final static String HOSPITAL_CODE = "hospital_code";
    public final static String TOKEN = "token";
    public final static String USER_ID = "user_id";
    public final static String CHRONIC_NAME = "chronic_name";

    /**
     * 云推送 免打扰
     */
    public static final String IS_DISTURB = "is_disturb";
    /**
     * 云推送 震动
     */
    public static final String IS_VIBRATE = "is_vibrate";
    /**
     * 云推送 铃声
     */
    public static final String IS_SOUND = "is_sound";

    public static final String IS_PUSH = "is_push";

    /* 登录成功的session */
    public final static String SESSION_ID = "session_id";

    /**
     * The leading slash is harmless because both values are passed as the child in new
     * File(parent, child), giving the image and record subdirectories under the ROOT base.
     */
    public final static String BITMAP_CACHE_LOCATION = "/image";
    public final static String MEDIA_LOCATION = "/record";

    public static final String DESCRIPTOR = "com.zyyy.umeng.share";

    /**
     * Used twice: as the directory name for getDir and as the file name inside that directory.
     */
    private static final String APP_CONFIG = "config";
    private Context mContext;
    private static AppConfig appConfig;
    /**
     * Cached copy of the stored USER_NAME value. Once it is non-null it is not reread from the
     * file; only setUserName changes it.
     */
    private String user_name;

    private AppConfig(Context context) {
        mContext = context;
    }

    /**
     * Throws on a null context and keeps only the application context. Each call also runs
     * initName, so a user name saved after the instance was built is picked up while the cached
     * value is still null.
     */
    public static AppConfig getInstance(Context context) {
        if (context == null)
            throw new NullPointerException("AppConfig#getInstance context can't null");
        context = context.getApplicationContext();
        if (appConfig == null) {
            appConfig = new AppConfig(context);
        }
        appConfig.initName();
        return appConfig;
    }

    public void initName() {
        // Reads the file only while the cache is null; a missing key leaves it null, so the next
        // call tries again.
        if (user_name == null) {
            user_name = get(USER_NAME);
        }
    }

    /**
     * Updates the memory cache first, then persists the value under USER_NAME.
     */
    public void setUserName(String uname) {
        this.user_name = uname;
        set(USER_NAME, uname);
    }

    public String getUserName() {
        initName();
        return user_name;
    }

    /**
     * A missing or empty stored value gives null; otherwise the value is decrypted with the
     * current user_name as key material. initName is not called here, so the cache must already be
     * loaded.
     */
    public String getDecrypt(String key) {
        String temp = get(key);
        return TextUtils.isEmpty(temp) ? null : AesUtils.decryptValue(user_name, temp);
    }

    /**
     * 如果要生成的值为空 则保存为空字符
     *
     * @param key
     * @param value
     * @return
     */
    public AppConfig storeEncrypt(String key, String value) {
        // Empty input is stored as "" rather than encrypted, so getDecrypt later returns null for
        // that key.
        if (TextUtils.isEmpty(value)) {
            set(key, "");
        } else {
            set(key, AesUtils.encryptValue(user_name, value));
        }
        return this;
    }

    public String get(String key) {
        // Hits the disk on every call because get() reloads the file.
        Properties props = get();
        return (props != null) ? props.getProperty(key) : null;
    }

    /**
     * Always returns a new Properties object, never null; if the file is missing or unreadable,
     * the exception is swallowed and the result is simply empty.
     */
    public Properties get() {
        FileInputStream fis = null;
        Properties props = new Properties();
        try {
            // 读取config目录下得config文件
            File dirConf = mContext.getDir(APP_CONFIG, Context.MODE_PRIVATE);
            fis = new FileInputStream(dirConf.getPath() + File.separator + APP_CONFIG);

            props.load(fis);
        } catch (Exception e) {
        } finally {
            try {
                fis.close();
            } catch (Exception e) {
            }
        }
        return props;
    }

    /**
     * Overwrites the whole file with p. Write errors are printed and otherwise ignored, so callers
     * are not told that a save failed.
     */
    private void setProps(Properties p) {
        FileOutputStream fos = null;
        try {
            // 把config建在config目录下
            File dirConf = mContext.getDir(APP_CONFIG, Context.MODE_PRIVATE);
            File conf = new File(dirConf, APP_CONFIG);
            fos = new FileOutputStream(conf);

            p.store(fos, null);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Merges ps into the current contents; keys already present are replaced by the values in ps.
     */
    public void set(Properties ps) {
        Properties props = get();
        props.putAll(ps);
        setProps(props);
    }

    /**
     * value must be non-null, because Properties is a Hashtable and rejects null values.
     */
    public void set(String key, String value) {
        Properties props = get();
        props.setProperty(key, value);
        setProps(props);
    }

    /**
     * Keys that are absent are ignored. The file is rewritten even when no key is passed.
     */
    public void remove(String... key) {
        Properties props = get();
        for (String k : key)
            props.remove(k);
        setProps(props);
    }

    /**
     * Only clears the static reference; the stored file stays as it is, and the next getInstance
     * reloads user_name from it.
     */
    public void clean() {
        appConfig = null;
    }
}
