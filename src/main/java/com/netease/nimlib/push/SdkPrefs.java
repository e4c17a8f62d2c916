/*
 * Stores SDK settings in a per-app-key SharedPreferences file, with strings Base64-encoded and
 * ints stored as they are. Loading the class clears an older per-app-key preferences file before
 * any accessor runs. Each public getter and setter is tied to one fixed key. String getters return
 * null for a missing, empty or undecodable value, and the int getter falls back to a default from
 * SessionConfig.
 */
package com.netease.nimlib.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.session.SessionConfig;

import app.text.AppHelper;

/**
 * 以Base64编码存取的SharedPreferences
 */
public class SdkPrefs {

    static {
        // Runs once when the class is initialized; commit writes synchronously, so the older file
        // is emptied before this class first reads its current file.
        String oldPrefsName = AppHelper.decode("NIM(SDK)_Co*nfi+g_");
        NimCore.getContext().getSharedPreferences(oldPrefsName + NimCore.getAppKey(), Context.MODE_PRIVATE).edit().clear().commit();
    }

    public static String getStoredString() {
        return getString4(AppHelper.decode("k_a(ndr)oid*_id"));
    }

    public static int getStoredInt() {
        // The SessionConfig default applies only while the key has never been set.
        return getInt2(AppHelper.decode("k_r(eli)abl*e_t+ype"), SessionConfig.getInstance().getDefaultInt());
    }

    public static String getPrimaryString() {
        return getString4(AppHelper.decode("k_n(osd)l"));
    }

    public static String getSecondaryString() {
        return getString4(AppHelper.decode("k_l(ink"));
    }

    public static String getTertiaryString() {
        return getString4(AppHelper.decode("k_d(efa)ult*_li+nk"));
    }

    public static SharedPreferences getPrefs() {
        // The file name includes the current app key, so each app key has separate settings.
        return NimCore.getContext().getSharedPreferences(AppHelper.decode("NIM(SDK)_Co*nfi+g_N,EW_") + NimCore.getAppKey(), Context.MODE_PRIVATE);
    }

    public static void setStoredInt(int value) {
        putInt(AppHelper.decode("k_r(eli)abl*e_t+ype"), value);
    }

    public static void setSecondaryString(String value) {
        putString(AppHelper.decode("k_l(ink"), value);
    }

    public static void setTertiaryString(String value) {
        putString(AppHelper.decode("k_d(efa)ult*_li+nk"), value);
    }

    /**
     *
     * @return value 或者 null
     */
    private static String getString4(String key) {
        try {
            SharedPreferences prefs = getPrefs();
            String val = prefs.getString(key, null);
            // Missing and empty values both give null.
            if (TextUtils.isEmpty(val)) {
                return null;
            }
            // NO_WRAP matches the encoding in putString; malformed Base64 throws
            // IllegalArgumentException, which is caught below and turned into null.
            byte[] data = Base64.decode(val, Base64.NO_WRAP);
            // Decoded with the default charset, matching getBytes in putString.
            return new String(data);
        } catch (Exception t) {
            Logger.logErrorWithException("Pre", AppHelper.decode("err(or )bas*e 6+4"), t);
            return null;
        }
    }

    public static void setPrimaryString(String value) {
        putString(AppHelper.decode("k_n(osd)l"), value);
    }

    /**
     * @return value或者默认值
     */
    private static int getInt2(String key, int defVal) {
        // Ints are stored without Base64; a key holding a non-int value would make getInt throw
        // ClassCastException, which is not caught here.
        SharedPreferences prefs = getPrefs();
        return prefs.getInt(key, defVal);
    }

    private static void putString(String key, String val) {
        try {
            SharedPreferences prefs = getPrefs();
            SharedPreferences.Editor editor = prefs.edit();
            // Replacing null before encoding keeps getBytes from being called on null.
            if (val == null) {
                val = AppHelper.decode("");
            }
            String out = Base64.encodeToString(val.getBytes(), Base64.NO_WRAP);
            editor.putString(key, out);
            // apply writes to disk asynchronously, unlike the commit used when clearing the older
            // file.
            editor.apply();
        } catch (Exception t) {
            Logger.logErrorWithException("Pre", AppHelper.decode("err(or )bas*e 6+4"), t);
        }
    }

    private static void putInt(String key, int value) {
        SharedPreferences prefs = getPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }
}
