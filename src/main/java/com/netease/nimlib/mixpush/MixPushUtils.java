/*
 * Reports whether a push payload holds one fixed value under one fixed key; a null map or an
 * absent key returns false.
 */
package com.netease.nimlib.mixpush;

import app.text.AppHelper;

import java.util.Map;

public class MixPushUtils {
    public static boolean isNimPush(Map<String, String> payload) {
        if (payload == null) {
            return false;
        }
        String nim = payload.get(AppHelper.removeMarkers("nim"));
        if (AppHelper.removeMarkers("1").equals(nim)) {
            return true;
        }
        return false;
    }
}
