// Stand-in for com.netease.nim.highavailable.HighAvailableObject, the entry of the IM SDK's native high-availability
// library (not in the tree; no registry serves it, and its native part is not in this build). Written from its
// callers: nimlib.highavailable.HighAvailableStarter (setContext, isLoadLibSuccess, startHighAvailableEnvironment
// with a log, a started and an exception callback) and biz.highavailable.HighAvailableFCSManager (loadLibrary when
// isLoadLibSuccess says the load failed).
package com.netease.nim.highavailable;

import android.content.Context;

/**
 * The library's static entry. Its work is done in native code that this build does not ship, so a load never
 * succeeds: isLoadLibSuccess answers false (the callers then go on without the library, calling their callbacks
 * at once), as the encrypted database stand-in refuses to open without SQLCipher.
 */
public final class HighAvailableObject {
    private static volatile Context context;
    private static volatile boolean loadLibSuccess;

    private HighAvailableObject() {
    }

    public static void setContext(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    /** Tries the load again; without the native part in the build it stays failed. */
    public static synchronized void loadLibrary() {
        loadLibSuccess = false;
    }

    public static boolean isLoadLibSuccess() {
        return loadLibSuccess;
    }

    /**
     * Starts the native environment. Callers only reach it after a successful load; without the native part the
     * call fails as a native method with no library does.
     */
    public static void startHighAvailableEnvironment(HighAvailableEnvironmentSettings settings,
                                                     HighAvailableLogCallback logCallback,
                                                     HighAvailableVoidCallback startedCallback,
                                                     HighAvailableExceptionCallback exceptionCallback) {
        if (!loadLibSuccess) {
            throw new UnsatisfiedLinkError("high-availability native library not loaded: " + settings);
        }
        startedCallback.onCallBack();
    }
}
