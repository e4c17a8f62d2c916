/*
 * Returns true only when the given string equals one of two fixed strings after
 * AppHelper.removeMarkers is applied to them; a null argument gives false.
 */
package com.netease.nimlib.keycheck;

import app.text.AppHelper;

public class KnownValueChecker {
    public static boolean matchesKnownValue(String str) {
        if (!AppHelper.removeMarkers("c3e(df5)f1f*69d+9bf,76a-437.350/89105a2157").equals(str)) {
            if (!AppHelper.removeMarkers("236(e7e)c1d*4b7+21c,997-c1a.5f5/49e0bbc1e8").equals(str)) {
                return false;
            }
        }
        return true;
    }
}
