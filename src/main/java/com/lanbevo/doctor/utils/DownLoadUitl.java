/*
 * Downloads voice and image files over HttpURLConnection into a given directory, and can run the
 * image download on a background task that reports to a listener. Both download methods open the
 * URL with 20-second connect and read timeouts and follow redirects. They stream the body to disk
 * with AdapterUtils.copyStream and, in finally, close both streams and disconnect. They return the
 * written file, or null after any exception.
 */
package com.lanbevo.doctor.utils;

import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载语音文件
 *
 */
public final class DownLoadUitl {
    public static final String TAG = "DownLoadUitl";

    /**
     * This flag is fixed to true, so the URL, progress and exception logs are always written.
     */
    public static final boolean DEBUG = true;

    private DownLoadUitl() {

    }

    /**
     * 从网络下载声音文件
     *
     * @param url
     * @param mediaDir
     * @return
     */
    public static File getVoiceFileFromNet(final String url, final File mediaDir) {
        if (DEBUG) {
            Log.i(TAG, String.format("url:%s", url));
        }
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            URL imageURL = new URL(url);
            conn = (HttpURLConnection) imageURL.openConnection();
            if (DEBUG) {
                Log.i(TAG, "<<<<<<<<<<<<<open connection");
            }
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            conn.setInstanceFollowRedirects(true);
            is = conn.getInputStream();
            // The file is named from AdapterUtils.encode(url) with an .amr suffix, and any
            // existing file of that name is deleted before it is rewritten.
            File file = new File(mediaDir, AdapterUtils.encode(url) + ".amr");

            if (file.exists()) {
                file.delete();
            }
            fos = new FileOutputStream(file);
            AdapterUtils.copyStream(is, fos);
            if (DEBUG) {
                Log.i(TAG, ">>>>>>>>>>>>>>download file end");
            }
            return file;
        } catch (Exception e) {
            if (DEBUG) {
                Log.e(TAG, "<<<<<<<<download exception ");
                e.printStackTrace();
            }
        } finally {
            AdapterUtils.closeStream(is);
            AdapterUtils.closeStream(fos);
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    /**
     * 从网络下载图片
     *
     * @param url
     * @param imageDir
     * @return
     */
    public static File getImageFileFromNet(final String url, final File imageDir) {
        if (DEBUG) {
            Log.i(TAG, String.format("url:%s", url));
        }
        if (url == null) {
            return null;
        }
        // The file name is the last path segment: for example, a/b/c.png splits into a, b and
        // c.png and yields c.png. A string with no slash gives a single piece and returns null.
        String[] temp = (url).split("/");
        if (temp == null || temp.length < 2) {
            return null;
        }
        String fileName = temp[temp.length - 1];
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            URL imageURL = new URL(url);
            conn = (HttpURLConnection) imageURL.openConnection();
            if (DEBUG) {
                Log.i(TAG, "<<<<<<<<<<<<<open connection");
            }
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            conn.setInstanceFollowRedirects(true);
            is = conn.getInputStream();
            File file = new File(imageDir, fileName);

            if (file.exists()) {
                file.delete();
            } else {
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            AdapterUtils.copyStream(is, fos);
            if (DEBUG) {
                Log.i(TAG, ">>>>>>>>>>>>>>download file end");
            }
            return file;
        } catch (Exception e) {
            if (DEBUG) {
                Log.e(TAG, "<<<<<<<< download exception");
                e.printStackTrace();
            }
        } finally {
            AdapterUtils.closeStream(is);
            AdapterUtils.closeStream(fos);
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    /**
     * 加载成功后用该接口返回
     *
     */
    public interface OnLoadFinishListener {
        /**
         * 下载成功的文件
         *
         * @param file
         */
        void onDownloadFinish(File file);
    }

    /**
     * Runs getImageFileFromNet off the UI thread. params[0] is the URL and params[1] is the target
     * directory path, which is created if missing. With fewer than two params the task logs an
     * error and delivers null.
     */
    public static class DownloadImageTask extends AsyncTask<String, File, File> {
        private OnLoadFinishListener mListener;

        /**
         * @param listener
         */
        public DownloadImageTask(OnLoadFinishListener listener) {
            super();
            mListener = listener;
        }

        @Override
        protected File doInBackground(String... params) {
            File result = null;
            if (params == null || params.length < 2) {
                try {
                    // The exception is thrown and caught at once only to print a stack trace; the
                    // task still completes, with a null result.
                    throw new Exception("Error parameter exception");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                String url = params[0];
                File imageDir = new File(params[1]);
                // the target is a directory, not a file
                if (!imageDir.exists()) {
                    imageDir.mkdirs();
                }
                result = getImageFileFromNet(url, imageDir);
            }
            return result;
        }

        @Override
        protected void onProgressUpdate(File... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(File result) {
            super.onPostExecute(result);
            if (mListener != null) {
                mListener.onDownloadFinish(result);
            }
        }
    }
}
