/*
 * Stores values as files in the app's private file storage, using the application context from
 * AppContext. keys turns each key into a file name of the form cache_<key>.data. readObject and
 * saveObject use Java serialization, while setDiskCache and getDiskCache write raw string bytes.
 * Both pairs share the same naming, so a key should be read back the same way it was written.
 * isCacheFailure reports a file as stale when it is missing or was last written more than an hour
 * ago. Failures are printed or ignored and come back as null or false instead of exceptions.
 */
package com.lanbevo.doctor;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SerilizableCache {
    private final static int SECOND = 1000;
    private final static int MINUTE = 60 * SECOND;
    /**
     * HOUR is 60 × 60 × 1000 = 3,600,000 ms, the staleness limit used by isCacheFailure.
     */
    private final static int HOUR = 60 * MINUTE;
    private final static int DAY = 24 * HOUR;

    private static boolean isExistDataCache(String cachefile) {
        boolean exist = false;
        // getFileStreamPath only resolves the name inside the app's files directory and does not
        // open the file.
        File data = AppContext.getAppContext().getFileStreamPath(keys(cachefile));
        if (data.exists())
            exist = true;
        return exist;
    }

    public static Serializable readObject(String file) {
        // A missing file returns null at once instead of going through the exception path.
        if (!isExistDataCache(file))
            return null;

        Serializable data = null;
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            fis = AppContext.getAppContext().openFileInput(keys(file));
            ois = new ObjectInputStream(fis);
            data = (Serializable) ois.readObject();
        } catch (FileNotFoundException e) {
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // If opening failed, a stream is still null and its close throws, which is caught
            // here. Each close has its own try so the second one still runs.
            try {
                ois.close();
            } catch (Exception e) {
            }
            try {
                fis.close();
            } catch (Exception e) {
            }
        }
        // null when the file is missing, when reading or casting failed, or when the stored object
        // was itself null.
        return data;
    }

    public static boolean saveObject(Serializable ser, String file) {
        boolean res = false;
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            // MODE_PRIVATE replaces any existing file under the same key.
            fos = AppContext.getAppContext().openFileOutput(keys(file), Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(ser);
            oos.flush();
            // Set only after both the write and the flush succeed. A failing close afterwards does
            // not change it.
            res = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                oos.close();
            } catch (Exception e) {
            }
            try {
                fos.close();
            } catch (Exception e) {
            }
        }
        return res;
    }

    public static void setDiskCache(String key, String data) {
        FileOutputStream fos = null;
        try {
            fos = AppContext.getAppContext().openFileOutput(keys(key),
                    Context.MODE_PRIVATE);
            // getBytes uses the platform default charset, the same one new String uses in
            // getDiskCache, so the pair round-trips.
            fos.write(data.getBytes());
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (Exception e) {
            }
        }
    }

    public static String getDiskCache(String key) {
        FileInputStream fis = null;
        try {
            fis = AppContext.getAppContext().openFileInput(keys(key));
            // available() sizes the buffer as the whole file, and one read is expected to fill it.
            byte[] datas = new byte[fis.available()];
            fis.read(datas);

            return new String(datas);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                fis.close();
            } catch (Exception e) {
            }
        }

        // Reached only when opening or reading failed, including when no file exists under the
        // key.
        return null;
    }

    private static String keys(String key) {
        // Example: keys("user") gives "cache_user.data". Keys must form valid file names, because
        // openFileOutput rejects names that contain a path separator.
        return "cache_" + key + ".data";
    }

    /**
     * 判断缓存是否失效
     */
    public static boolean isCacheFailure(String cachefile) {
        // Example: a file last written 61 minutes ago gives 3,660,000 > 3,600,000, so it is stale.
        // One written exactly 60 minutes ago is not, because the test is strictly greater. A
        // missing file is always stale.
        boolean failure = false;
        File data = AppContext.getAppContext().getFileStreamPath(keys(cachefile));
        if (data.exists() && (System.currentTimeMillis() - data.lastModified()) > HOUR) {
            failure = true;
        } else if (!data.exists()) {
            failure = true;
        }
        return failure;
    }
}
