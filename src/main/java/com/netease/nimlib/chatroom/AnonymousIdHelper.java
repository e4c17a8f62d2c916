/*
 * Supplies the anonymous account ID used for chat rooms: a stored value is reused when it starts
 * with the required prefix, otherwise a new prefix-plus-random-UUID ID is generated and saved in
 * private SharedPreferences whose file name ends with the NimCore prefs suffix.
 */
package com.netease.nimlib.chatroom;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.text.AppHelper;

import com.netease.nimlib.NimCore;

import java.util.UUID;

class AnonymousIdHelper {

    public static String getAnonymousId() {
        String id = loadStoredId();
        // A missing, empty or unprefixed stored value is replaced, so callers always receive an ID
        // that passes isValidAnonymousId.
        if (!(!TextUtils.isEmpty(id) && isValidAnonymousId(id))) {
            // 生成Anonymous
            id = AppHelper.removeMarkers("nim(ano)n_") + UUID.randomUUID().toString();
            storeAnonymousId(id);
        }
        return id;
    }

    private static String loadStoredId() {
        return readPref(AppHelper.removeMarkers("ano(nym)ous*_ac+cou,nt"));
    }

    private static SharedPreferences getPrefs() {
        return NimCore.getContext().getSharedPreferences(AppHelper.removeMarkers("NIM(SDK)_RO*OM_+CAC,HE_") + NimCore.getPrefsSuffix(), Context.MODE_PRIVATE);
    }

    private static String readPref(String key) {
        return getPrefs().getString(key, null);
    }

    private static void writePref(String key, String value) {
        SharedPreferences.Editor editor = getPrefs().edit();

        editor.putString(key, value);
        editor.apply();
    }

    private static void storeAnonymousId(String id) {
        writePref(AppHelper.removeMarkers("ano(nym)ous*_ac+cou,nt"), id);
    }

    public static boolean isValidAnonymousId(String id) {
        // indexOf equal to 0 requires the prefix at the very start; a string that contains the
        // prefix only later fails.
        return !TextUtils.isEmpty(id) && (id.indexOf(AppHelper.removeMarkers("nim(ano)n_")) == 0);
    }
}
