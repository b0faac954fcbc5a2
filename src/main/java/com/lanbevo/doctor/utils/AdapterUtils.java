/*
 * Stream helpers: derive the same cache file name for the same URL, copy one stream into another,
 * and close a stream while swallowing errors.
 */
package com.lanbevo.doctor.utils;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AdapterUtils {

    /**
     * A file name for the url, the same for the same url.
     */
    public static String encode(String url) {
        return AndroidUtil.toMD5(url);
    }

    public static void copyStream(InputStream is, OutputStream os) throws IOException {
        byte[] buffer = new byte[4096];
        int len;
        // Copies in 4096-byte chunks until read returns -1. Neither stream is closed here, so the
        // caller still owns both.
        while ((len = is.read(buffer)) != -1) {
            os.write(buffer, 0, len);
        }
        os.flush();
    }

    /**
     * Closes quietly; null is ignored.
     */
    public static void closeStream(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
            }
        }
    }
}
