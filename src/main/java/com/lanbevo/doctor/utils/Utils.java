/*
 * Opens system screens through intents: the dialer, the SMS composer and the new-contact form,
 * each filled from the arguments. It also maps a JPEG's EXIF orientation to a rotation angle. The
 * intent helpers start activities directly, so they throw ActivityNotFoundException when no app
 * handles the intent.
 */
package com.lanbevo.doctor.utils;

import android.content.Context;
import android.content.Intent;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.ContactsContract;

import java.io.IOException;

public class Utils {

    /**
     * Opens the dialer with the number.
     */
    public static void call(Context context, String phone) {
        // ACTION_DIAL only fills in the dialer; the user still places the call, so no call
        // permission is needed.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /**
     * Opens the SMS composer for the number; body may be null.
     */
    public static void sendSms(Context context, String phone, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        if (body != null) {
            intent.putExtra("sms_body", body);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the address book's new-contact screen filled with the name and number.
     */
    public static void store(Context context, String name, String phone) {
        Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
        intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
        // NEW_TASK lets a non-Activity context start the screen. call and sendSms do not add it,
        // so they need an Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The rotation the image's EXIF orientation asks for: 0, 90, 180 or 270.
     */
    public static int getImageRotateDegree(String path) {
        try {
            // A missing tag reads as ORIENTATION_NORMAL and gives 0, as do the flipped and
            // transposed values.
            int orientation = new ExifInterface(path).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file also gives 0, so callers never see the exception.
            return 0;
        }
    }
}
