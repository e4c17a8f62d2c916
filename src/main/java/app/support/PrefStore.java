package app.support;

import android.content.Context;
import android.content.SharedPreferences;

import com.base.paysdk.pay.model.PayType;

import app.text.AppHelper;

/**
 * The pay SDK's preferences (the same file its session time is kept in): the last pay option the
 * user chose and the SDK's stored version.
 */
public final class PrefStore {
    private PrefStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(AppHelper.removeMarkers("app(_sp)_fi*le"), Context.MODE_PRIVATE);
    }

    public static String getPref(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getPref(context, key, defaultValue);
    }

    public static void putString(Context context, String value, String key) {
        prefs(context).edit().putString(key, value).apply();
    }

    /** Stores the pay option's value under the key. */
    public static void savePref(Context context, PayType payType, String key) {
        putString(context, payType.value, key);
    }
}
