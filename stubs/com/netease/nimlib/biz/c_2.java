// Stand-in for the NetEase IM SDK's A/B settings store com.netease.nimlib.biz.c (named c_2 here; vendored SDK,
// obfuscated in the SDK itself; the class is not in the tree and no registry serves it). Written from its one caller,
// abtest.b, whose wrappers pass straight through to it: two switches (b.a(boolean)/a() and b.b(boolean)/b()) and three
// numbers (b.a(long)/c(), b.c(long)/d(long), b.e(long)/b(long)); the getters with a long argument take the default to
// give when nothing is stored. Nothing in the tree names these settings or reads them elsewhere, so this store keeps
// each one under a key of its own in the SDK's preferences (AppPrefs, where abtest.b keeps its other settings): what
// a setter stores, its getter gives back. The switches are off and the numbers 0 until set.
package com.netease.nimlib.biz;

/** Two switches and three numbers of the A/B settings, kept in the SDK's preferences. */
public final class c_2 {
    private static final String KEY_SWITCH_A = "abtest_store_switch_a";
    private static final String KEY_SWITCH_B = "abtest_store_switch_b";
    private static final String KEY_NUMBER_A = "abtest_store_number_a";
    private static final String KEY_NUMBER_C = "abtest_store_number_c";
    private static final String KEY_NUMBER_E = "abtest_store_number_e";

    private c_2() {
    }

    /** Sets switch a (abtest.b.a(boolean)). */
    public static void d(boolean enabled) {
        AppPrefs.getPreferences().edit().putBoolean(KEY_SWITCH_A, enabled).apply();
    }

    /** Switch a (abtest.b.a()). */
    public static boolean g() {
        return AppPrefs.getPreferences().getBoolean(KEY_SWITCH_A, false);
    }

    /** Sets switch b (abtest.b.b(boolean)). */
    public static void c(boolean enabled) {
        AppPrefs.getPreferences().edit().putBoolean(KEY_SWITCH_B, enabled).apply();
    }

    /** Switch b (abtest.b.b()). */
    public static boolean e() {
        return AppPrefs.getPreferences().getBoolean(KEY_SWITCH_B, false);
    }

    /** Sets number a (abtest.b.a(long)). */
    public static void c(long value) {
        AppPrefs.getPreferences().edit().putLong(KEY_NUMBER_A, value).apply();
    }

    /** Number a, 0 until set (abtest.b.c()). */
    public static long f() {
        return AppPrefs.getPreferences().getLong(KEY_NUMBER_A, 0L);
    }

    /** Sets number c (abtest.b.c(long)). */
    public static void e(long value) {
        AppPrefs.getPreferences().edit().putLong(KEY_NUMBER_C, value).apply();
    }

    /** Number c, or the default when it is not set (abtest.b.d(long)). */
    public static long f(long defaultValue) {
        return AppPrefs.getPreferences().getLong(KEY_NUMBER_C, defaultValue);
    }

    /** Sets number e (abtest.b.e(long)). */
    public static void b(long value) {
        AppPrefs.getPreferences().edit().putLong(KEY_NUMBER_E, value).apply();
    }

    /** Number e, or the default when it is not set (abtest.b.b(long)). */
    public static long d(long defaultValue) {
        return AppPrefs.getPreferences().getLong(KEY_NUMBER_E, defaultValue);
    }
}
