package com.alnera.lib.wire;

/**
 * Packs an Android key code into the long key value that KeyCodes keeps (the key code in the high 32 bits).
 */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * For example, 4 (KEYCODE_BACK) gives 4L << 32.
     */
    public static long packIntPair(int keyCode) {
        return ((long) keyCode) << 32;
    }
}
