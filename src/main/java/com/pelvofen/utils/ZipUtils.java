/*
 * Removes a file or a whole folder tree depth first, children before their folder, because a
 * folder can only be deleted once it is empty.
 */
package com.pelvofen.utils;

import java.io.File;

public final class ZipUtils {

    private ZipUtils() {
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static void deleteFile(File file) {
        // listFiles returns null for a plain file or an unreadable folder, which is then deleted
        // directly.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
