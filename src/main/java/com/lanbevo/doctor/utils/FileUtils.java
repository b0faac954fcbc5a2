/*
 * Saves a bitmap as a JPEG file named after the current time in milliseconds.
 */
package com.lanbevo.doctor.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    /**
     * Writes the bitmap as a new JPEG (quality 90) into dir; null when it can't be written.
     */
    public static File drawable2file(Bitmap bitmap, String dir) {
        File folder = new File(dir);
        if (!folder.exists()) {
            // If the folder cannot be made, opening the file throws FileNotFoundException, an
            // IOException, and the method returns null.
            folder.mkdirs();
        }
        // Two calls within the same millisecond produce the same name, and the second overwrites
        // the first.
        File file = new File(folder, System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The stream is closed in finally on both the return path and the failure path.
            AdapterUtils.closeStream(fos);
        }
    }
}
