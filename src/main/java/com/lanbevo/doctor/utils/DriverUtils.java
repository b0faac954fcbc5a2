/*
 * Produces device identifiers. getUdid tries a valid IMEI first, then the Android ID unless it is
 * empty or matches INVALID_ANDROIDID. Failing both, it uses an MD5 of the Wi-Fi MAC address joined
 * with the build model, manufacturer, ID and device name. It returns null if all three fail and
 * recomputes on every call. getDeviceId instead builds a UUID from hashes of the Android ID,
 * device ID and subscriber ID, and caches it in DEVICE_ID.
 */
package com.lanbevo.doctor.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

/**
 * UDID获取工具类
 *
 */
public class DriverUtils {

    /**
     * Holds the cached result of generateDeviceId; a null from a null context is not cached, so a
     * later call retries.
     */
    private static String DEVICE_ID;

    private static final String INVALID_ANDROIDID = "9774d56d682e549c";

    @SuppressLint("DefaultLocale")
    public static String getUdid(Context mContext) {
        String udid = null;

        TelephonyManager tm = (TelephonyManager) (mContext)
                .getSystemService(Context.TELEPHONY_SERVICE);
        // 使用imei作为标识
        String imei = tm.getDeviceId();
        if (AndroidUtil.isValidImei(imei)) {
            udid = imei;
        } else { // 使用硬件编号作为标识
            String androidId = Settings.Secure.getString(
                    mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (!TextUtils.isEmpty(androidId)
                    && !INVALID_ANDROIDID.equals(androidId.toLowerCase())) {
                udid = androidId;
            } else {
                String macAddress = AndroidUtil.getWifiMacAddress(mContext);
                if (!TextUtils.isEmpty(macAddress)) {
                    // Build fields are appended only when a MAC address exists; without one udid
                    // stays null.
                    macAddress += android.os.Build.MODEL
                            + android.os.Build.MANUFACTURER + Build.ID
                            + Build.DEVICE;
                    udid = AndroidUtil.toMD5(macAddress);
                }
            }
        }
        return udid;
    }


    /**
     * 获取真正服务器Driver
     *
     * @param mContext
     * @return
     */
    public static String getRealDriver(Context mContext) {
        return getUdid(mContext);
    }

    private static String generateDeviceId(Context context) {
        String deviceId = null;
        if (context != null) {
            final TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            final String tmDevice, tmSerial, androidId;
            // Prefixing an empty string turns a null result into the text "null", so hashCode
            // always has a string to work on.
            tmDevice = "" + tm.getDeviceId();
            tmSerial = "" + tm.getSubscriberId();

            androidId = ""
                    + android.provider.Settings.Secure.getString(
                    context.getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);
            // The UUID's high 64 bits come from the Android ID hash; the low 64 bits hold the
            // device ID hash shifted into the upper half, ORed with the subscriber ID hash.
            UUID deviceUuid = new UUID(androidId.hashCode(),
                    ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
            deviceId = deviceUuid.toString();
        }
        return deviceId;
    }

    public  static String getDeviceId(Context context) {
        if (DEVICE_ID == null) {
            DEVICE_ID = generateDeviceId(context);
        }
        return DEVICE_ID;
    }

}
