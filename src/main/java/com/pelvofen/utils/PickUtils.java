/*
 * Starts the system image picker from an Activity or a Fragment, and turns the returned Uri into a
 * file path. The result arrives in the caller's onActivityResult under the given request code. The
 * caller then passes the Uri from the returned data to getPath.
 */
package com.pelvofen.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

/**
 * 相册选图
 */
public final class PickUtils {

    private PickUtils() {
    }

    public static void pickImage(Activity activity, int requestCode) {
        activity.startActivityForResult(pickIntent(), requestCode);
    }

    /**
     * The result comes back to the fragment's onActivityResult.
     */
    public static void pickImage(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(pickIntent(), requestCode);
    }

    private static Intent pickIntent() {
        // ACTION_PICK over external images, so the picker normally returns a MediaStore content
        // Uri.
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    /**
     * The file path of a picked image: a file Uri's own path, or the MediaStore DATA column of a
     * content Uri; null when neither is known.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri already holds the path, so no query is needed.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        // Any other scheme is queried for the DATA column. query returns null when no provider
        // answers for the Uri.
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // An empty cursor gives null. getColumnIndexOrThrow throws when the provider has no
            // DATA column. The cursor is closed on every path.
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(projection[0])) : null;
        } finally {
            cursor.close();
        }
    }
}
