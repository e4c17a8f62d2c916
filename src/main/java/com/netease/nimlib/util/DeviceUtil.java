/*
 * Reads device identifiers for the library. getDeviceSerial tries three sources in order: the
 * string stored in SdkPrefs, then Build.SERIAL, then a random UUID. That UUID is kept in private
 * shared preferences, so later calls get the same value.
 */
package com.netease.nimlib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import app.text.AppHelper;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.push.SdkPrefs;
import com.netease.nimlib.device.DeviceInfo2;

import java.util.UUID;

public class DeviceUtil {
    public static String getSdkId() {
        return DeviceInfo2.getModel();
    }

    /**
     * @return 系统版本
     */
    public static String getOsVersion() {
        String v = android.os.Build.VERSION.RELEASE;
        return v;
    }

    /**
     * 有可能为空
     */
    public static String getPushToken() {
        // A stored value is returned as is. Without one, the result is the marker-derived
        // constant, and getDeviceSerial treats that constant as unusable.
        String imei = SdkPrefs.getStoredString();
        try {
            if (imei != null) {
                return imei;
            }
            imei = AppHelper.removeMarkers("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }

    public static String getSerial() {
        return Build.SERIAL;
    }

    public static String getDeviceSerial() {
        String serial = getPushToken();

        // The stored value is rejected when it is null, equals the first constant after
        // lower-casing, or equals the second constant. A rejected value falls back to the hardware
        // serial.
        if (serial == null || serial.toLowerCase().equals(AppHelper.removeMarkers("977(4d5)6d6*82e+549,c")) || serial.equals(AppHelper.removeMarkers(""))) {
            serial = getSerial(); // use Build.SERIAL

            // Only a null serial leads on to the persisted UUID.
            if (serial == null) { // null 的话使用openUdid
                serial = getOpenUdid();
            }
        }
        return serial;
    }

    /**
     * Generates the UUID on the first call only. Later calls read the saved value. If any
     * exception occurs, it returns whatever had been read so far, possibly null.
     */
    private static String getOpenUdid() {
        String str = null;
        try {
            Context ctx = NimCore.getContext();
            SharedPreferences prefs = ctx.getSharedPreferences(AppHelper.removeMarkers("Ope(nUd)id"), Context.MODE_PRIVATE);
            str = prefs.getString(AppHelper.removeMarkers("Ope(nUd)id"), AppHelper.removeMarkers(""));

            if (str.equals(AppHelper.removeMarkers(""))) {
                str = UUID.randomUUID().toString();

                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(AppHelper.removeMarkers("Ope(nUd)id"), str);
                // commit writes synchronously, so the value is stored before it is returned.
                editor.commit();

            }

        } catch (Exception e) {

        }
        return str;
    }

}
