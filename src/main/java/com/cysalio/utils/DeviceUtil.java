/*
 * Reads device details from the platform: the Settings ANDROID_ID, manufacturer and model from
 * Build, and a channel value from the app's own manifest meta-data. Each method is static and
 * keeps no state.
 */
package com.cysalio.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

public class DeviceUtil {

    public static String getDeviceId(Context context) {
        // Settings.Secure.getString can return null, so null is turned into an empty string and
        // callers never see null.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * 渠道名取自 manifest 的 meta-data "CHANNEL"，没有时为 "official"。
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("CHANNEL") != null) {
                // String.valueOf also turns a number stored in meta-data into text, so integer
                // 1001 becomes "1001".
                return String.valueOf(info.metaData.get("CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package is not found, the code goes on to the default below.
            e.printStackTrace();
        }
        return "official";
    }
}
