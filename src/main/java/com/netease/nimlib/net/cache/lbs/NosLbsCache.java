/*
 * Caches the NOS LBS response in a private SharedPreferences file: the LBS address, the joined
 * upload server list and a copy of that list rewritten by convertAddress, each stored
 * Base64-encoded, plus the time of the last save. saveLbsResponse writes these entries and stamps
 * the time. isLbsCacheValid treats an age over 24 hours as stale and clears the LBS address.
 * refresh forces the stale state. getServerAddresses reads both server lists back and concatenates
 * them, converted entries first.
 */
package com.netease.nimlib.net.cache.lbs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.util.StringUtil2;

import app.text.AppHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NosLbsCache {
    private static final String TAG = "NOS(_LB)S";
    /**
     * Key constants are kept in marked form, and each use passes them through
     * AppHelper.removeMarkers. A new read or write must do the same, or it will miss the entry.
     */
    private static final String KEY_LBS_ADDRESS = "net(eas)e_p*ome+lo_,nos-_lb.s";
    private static final String KEY_CONVERTED_SERVERS_ADDRESS = "net(eas)e_p*ome+lo_,nos-_ht.tps/_se0rve1r";
    private static final String KEY_OTHER_SERVERS_ADDRESS = "net(eas)e_p*ome+lo_,nos-_se.rve/r";
    /**
     * Holds a System.currentTimeMillis value. 0 means never saved or reset by refresh.
     */
    private static final String KEY_LAST_LOAD_TIME = "net(eas)e_p*ome+lo_,nos-_la.st_/sav0e_t1ime2_ne3w";
    private static final String SP_FILE_NAME = "xx_(NOS)_LB*S";

    public static void saveLoadTime(Context context) {
        long currTime = System.currentTimeMillis();
        putLongValue(context, AppHelper.removeMarkers(KEY_LAST_LOAD_TIME), currTime);
    }

    /**
     * Readies the cache at SDK init (NosAddressManager.initAddresses): an LBS address older than a
     * day is dropped now, so the fetch that follows does not use it.
     */
    public static void initCache(Context context) {
        // The returned flag is discarded; the call runs only for its clearing side effect.
        isLbsCacheValid(context);
    }

    /**
     * Marks the cache stale after a failed upload (NosUploadManager): the LBS address is dropped
     * and the load time reset, so isLbsCacheValid is false until the next fetch saves a response.
     */
    public static void refresh(Context context) {
        clearLbsAddress(context);
        // 0 is also what getLongValue returns for a missing key, so after a reset the cache looks
        // the same as one that was never saved.
        putLongValue(context, AppHelper.removeMarkers(KEY_LAST_LOAD_TIME), 0L);
    }

    public static boolean isLbsCacheValid(Context context) {
        long lastTime = getLongValue(context, AppHelper.removeMarkers(KEY_LAST_LOAD_TIME));
        // A zero or negative stamp returns false without clearing the address.
        if (lastTime <= 0) {
            return false;
        }

        // 24 * 60 * 60 * 1000 = 86,400,000 ms, which fits in an int. A save at t is still valid at
        // t + 86,400,000 and stale 1 ms later. A stamp in the future gives a negative difference
        // and counts as valid.
        boolean valid = System.currentTimeMillis() - lastTime <= 24 * 60 * 60 * 1000;
        if (!valid) {
            clearLbsAddress(context);
        }

        return valid;
    }

    public static String getLbsAddress(Context context) {
        // Returns null when the address was never saved, was cleared (stored as the encoding of an
        // empty string) or fails to decode.
        return getDecodedString(context, AppHelper.removeMarkers(KEY_LBS_ADDRESS));
    }

    public static void clearLbsAddress(Context context) {
        // A null value is stored as an encoded empty string rather than removed. getDecodedString
        // reads that back as null.
        putEncodedString(context, AppHelper.removeMarkers(KEY_LBS_ADDRESS), null);
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(AppHelper.removeMarkers(SP_FILE_NAME), Context.MODE_PRIVATE);
    }

    /**
     * @param isNeedCacheSocketServer whether the joined server list is stored as well
     */
    public static void saveLbsResponse(Context context, JSONObject res, boolean isNeedCacheSocketServer) {
        try {
            // getString and getJSONArray throw JSONException when their key is absent. That aborts
            // the save before any entry or the load time is written.
            String lbsServer = res.getString(AppHelper.removeMarkers("lbs"));
            Logger.logInfo(AppHelper.removeMarkers(TAG), AppHelper.removeMarkers("get( no)s l*bs +ip:, ") + lbsServer);

            JSONArray uploadArray = res.getJSONArray(AppHelper.removeMarkers("upl(oad"));
            String uploadServer = joinUploadServers(uploadArray);
            Logger.logInfo(AppHelper.removeMarkers(TAG), AppHelper.removeMarkers("get( no)s u*plo+ad ,ser-ver. ip/ st0rin1g: ") + uploadServer);
            // An empty LBS address leaves the previously stored address in place.
            if (!TextUtils.isEmpty(lbsServer)) {
                putEncodedString(context, AppHelper.removeMarkers(KEY_LBS_ADDRESS), lbsServer);
            }

            // The plain list is kept only when the caller asks for it. Otherwise it is overwritten
            // with empty, and getServerAddresses then returns only converted entries.
            if (!TextUtils.isEmpty(uploadServer) && isNeedCacheSocketServer) {
                putEncodedString(context, AppHelper.removeMarkers(KEY_OTHER_SERVERS_ADDRESS), uploadServer);
                Logger.logDebug(AppHelper.removeMarkers(TAG), AppHelper.removeMarkers("sav(e h)ttp* up+loa,d s-erv.er /ip:0 ") + uploadServer);
            } else {
                putEncodedString(context, AppHelper.removeMarkers(KEY_OTHER_SERVERS_ADDRESS), null);
            }

            if (!TextUtils.isEmpty(uploadServer)) {
                String convertedUploadServer = convertAddress(uploadServer);
                putEncodedString(context, AppHelper.removeMarkers(KEY_CONVERTED_SERVERS_ADDRESS), convertedUploadServer);
                Logger.logInfo(AppHelper.removeMarkers(TAG), AppHelper.removeMarkers("sav(e h)ttp*s u+plo,ad -ser.ver/ ip0: ") + convertedUploadServer);
            } else {
                putEncodedString(context, AppHelper.removeMarkers(KEY_CONVERTED_SERVERS_ADDRESS), null);
            }

            // The stamp is written last. An exception thrown earlier leaves the old time in place,
            // even if some address entries were already written.
            saveLoadTime(context);

            Logger.logInfo(AppHelper.removeMarkers(TAG), AppHelper.removeMarkers("sav(e n)os *lbs+ re,spo-nse. da/ta"));
        } catch (JSONException e) {
            Logger.logErrorWithException(AppHelper.removeMarkers(TAG), AppHelper.removeMarkers("get( js)on *arr+ay ,exc-ept.ion"), e);
        } catch (Throwable t) {
            Logger.logErrorWithException(AppHelper.removeMarkers(TAG), AppHelper.removeMarkers("sav(e n)os *lbs+ re,spo-nse. da/ta 0exc1ept2ion"), t);
        }
    }

    private static String getDecodedString(Context context, String key) {
        try {
            String encoded = getPreferences(context).getString(key, null);
            if (TextUtils.isEmpty(encoded)) {
                return null;
            }
            // Decoding uses NO_WRAP to match putEncodedString. Both sides convert with the
            // platform default charset.
            byte[] bytes = Base64.decode(encoded, Base64.NO_WRAP);
            return new String(bytes);
        } catch (Exception e) {
            Logger.logErrorWithException(AppHelper.removeMarkers(TAG), AppHelper.removeMarkers("err(or )bas*e 6+4"), e);
        }
        return null;
    }

    /**
     * Converted entries come first, then plain ones. For example, converted "a;b" and plain "c"
     * give [a, b, c]. A disabled or empty part adds a zero-length array, so the result can be
     * empty but is never null.
     */
    public static String[] getServerAddresses(Context context, boolean includeConverted) {
        String[] address = new String[0];

        if (includeConverted) {
            String convertedUploadAddress = getDecodedString(context, AppHelper.removeMarkers(KEY_CONVERTED_SERVERS_ADDRESS));
            if (StringUtil2.isNotEmpty((CharSequence) convertedUploadAddress)) {
                address = convertedUploadAddress.split(AppHelper.removeMarkers(";"));
            }
        }

        String[] otherAddress = new String[0];
        String otherUploadAddress = getDecodedString(context, AppHelper.removeMarkers(KEY_OTHER_SERVERS_ADDRESS));
        if (StringUtil2.isNotEmpty((CharSequence) otherUploadAddress)) {
            otherAddress = otherUploadAddress.split(AppHelper.removeMarkers(";"));
        }

        // The array is sized to exactly both parts, and the second copy starts at address.length.
        String[] serverAddresses = new String[address.length + otherAddress.length];
        System.arraycopy(address, 0, serverAddresses, 0, address.length);
        System.arraycopy(otherAddress, 0, serverAddresses, address.length, otherAddress.length);

        return serverAddresses;
    }

    /**
     * Returns null for a null or empty array. For ["x", "y"] it returns "x", the delimiter, then
     * "y", with no trailing delimiter.
     */
    private static String joinUploadServers(JSONArray jsonArray) {
        if (jsonArray == null || jsonArray.length() == 0) {
            return null;
        }

        String uploadUrls = AppHelper.removeMarkers("");
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                uploadUrls = uploadUrls + jsonArray.getString(i);
                if (i != jsonArray.length() - 1) {
                    uploadUrls = uploadUrls + AppHelper.removeMarkers(";");
                }
            }
        } catch (JSONException e) {
            // If an element cannot be read as a string, the error is logged and the partial string
            // built so far is returned.
            Logger.logErrorWithException(AppHelper.removeMarkers(TAG), AppHelper.removeMarkers("get( js)on *str+ing, ex-cep.tio/n"), e);
        }
        return uploadUrls;
    }

    private static String convertAddress(String address) {
        if (address == null) {
            return null;
        }
        // replaceAll treats its first argument as a regular expression and replaces every match.
        return address.replaceAll(AppHelper.removeMarkers("htt(p:/)/"), AppHelper.removeMarkers("htt(ps:)//"));
    }

    private static void putLongValue(Context context, String key, long value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    private static long getLongValue(Context context, String key) {
        // A missing key yields 0, which isLbsCacheValid treats as never loaded.
        return getPreferences(context).getLong(key, 0);
    }

    private static void putEncodedString(Context context, String key, String value) {
        try {
            SharedPreferences.Editor editor = getPreferences(context).edit();
            // Null is replaced before encoding, so the key is overwritten rather than removed.
            if (value == null) {
                value = AppHelper.removeMarkers("");
            }
            byte[] bytes = value.getBytes();
            editor.putString(key, Base64.encodeToString(bytes, Base64.NO_WRAP));
            editor.apply();
        } catch (Exception e) {
            // On an encoding or editor failure the error is logged and nothing is written.
            Logger.logErrorWithException(AppHelper.removeMarkers(TAG), AppHelper.removeMarkers("err(or )bas*e 6+4"), e);
        }
    }
}
