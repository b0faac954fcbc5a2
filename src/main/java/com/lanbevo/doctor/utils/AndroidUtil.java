/*
 * Device helpers: check the shape of a device identifier, read the Wi-Fi MAC address, and produce
 * a hex MD5 digest, which AdapterUtils uses for cache file names.
 */
package com.lanbevo.doctor.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.security.MessageDigest;

public class AndroidUtil {

    /**
     * An IMEI (15 digits) or MEID (14) that is not all one digit, as emulators report.
     */
    public static boolean isValidImei(String imei) {
        // The back-reference pattern matches text made of one repeated character, so
        // "111111111111111" is rejected and "123456789012345" passes. Length has no upper cap.
        return !TextUtils.isEmpty(imei) && imei.length() >= 14
                && !imei.matches("(.)\\1*");
    }

    public static String getWifiMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        // Either step may yield null, for example when there is no Wi-Fi service or connection
        // info, and null is returned rather than thrown.
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        return info == null ? null : info.getMacAddress();
    }

    /**
     * Lower-case hex MD5 of the UTF-8 text.
     */
    public static String toMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff stops negative bytes from sign-extending, so each byte prints
                // as exactly two hex digits, 32 characters in all.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
