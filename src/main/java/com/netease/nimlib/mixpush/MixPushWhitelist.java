/*
 * Keeps a static set of payload keys, filled with one entry when the class loads; getPushKeys
 * returns that same set instance.
 */
package com.netease.nimlib.mixpush;

import app.text.AppHelper;

import java.util.HashSet;

public class MixPushWhitelist {

    private static final HashSet<String> pushKeys;

    static {
        pushKeys = new HashSet<>();
        pushKeys.add(AppHelper.removeMarkers("nim"));
    }

    public static HashSet<String> getPushKeys() {
        return pushKeys;
    }
}
