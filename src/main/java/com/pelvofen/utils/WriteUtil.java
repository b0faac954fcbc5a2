/*
 * Reads a whole file into a UTF-8 string, writes a string over a file, and deletes a file.
 * Failures are printed and swallowed: read returns null, write leaves the file as far as it got,
 * and delete reports nothing.
 */
package com.pelvofen.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads and writes a whole text file (UTF-8).
 */
public final class WriteUtil {

    private WriteUtil() {
    }

    /**
     * null when the path is null or the file can't be read.
     */
    public static String read(String path) {
        // A missing path, or one that names a folder, returns null without opening anything.
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        try {
            InputStream in = new FileInputStream(path);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                // The bytes are decoded once at the end, so a multi-byte character split across
                // two reads stays whole.
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void write(String content, String path) {
        File file = new File(path);
        // A bare file name has no parent. Otherwise any missing folders are made first.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try {
            // Truncates an existing file. A null content throws NullPointerException, which is not
            // caught here.
            OutputStream out = new FileOutputStream(file);
            try {
                out.write(content.getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void delete(String path) {
        if (path != null) {
            // The result is ignored. File.delete fails on a folder that is not empty.
            new File(path).delete();
        }
    }
}
