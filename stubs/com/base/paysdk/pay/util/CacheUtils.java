// Stand-in for the maker's private payment SDK (com.base.paysdk): CacheUtils, the SDK's small key-value cache. Written
// from its caller in this tree, which clears it when no app version is stored yet. The entries live
// in one SharedPreferences file of the SDK.
package com.base.paysdk.pay.util;

import android.content.Context;

public class CacheUtils {

    private static final String PREFS_NAME = "paysdk_cache";

    public CacheUtils() {
    }

    /** Removes every cached entry. */
    public static void clear(Context context) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().clear().commit();
    }
}
