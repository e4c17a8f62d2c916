// Stand-in for the NetEase IM SDK's com.netease.nimlib.NimStatusHolder (vendored SDK; no registry serves it);
// written from its callers in this tree.
package com.netease.nimlib;

import com.netease.nimlib.local.LocalImServer;
import com.netease.nimlib.sdk.ModeCode;
import com.netease.nimlib.sdk.StatusCode;

/** Process-wide SDK status: link status, active session, kick-out reason and process role. */
public final class NimStatusHolder {
    private static volatile StatusCode status;
    private static volatile boolean active;
    private static volatile ModeCode mode;
    private static volatile int kickoutCode;
    private static volatile int kickoutSource;

    private NimStatusHolder() {
    }

    /** The status the SDK code last set, else that of the local IM client. */
    public static StatusCode getStatus() {
        StatusCode s = status;
        return s != null ? s : LocalImServer.client().status();
    }

    public static void setStatus(StatusCode statusCode) {
        status = statusCode;
    }

    public static StatusCode getLoginStatus() {
        return getStatus();
    }

    public static ModeCode getMode() {
        return mode;
    }

    public static void setMode(ModeCode modeCode) {
        mode = modeCode;
    }

    public static boolean isActive() {
        return active;
    }

    public static void setActive(boolean isActive) {
        active = isActive;
    }

    /** The session id of the current link: the signed-in account while active. */
    public static String getCurrentSessionId() {
        return NimCore.getCurrentAccount();
    }

    public static void setKickoutCode(int code) {
        kickoutCode = code;
    }

    public static void setKickoutSource(int source) {
        kickoutSource = source;
    }

    public static boolean isInitialized() {
        return NimCore.isSdkInitialized();
    }

    public static boolean isReady() {
        return NimCore.isReady();
    }

    /** Robolectric and the local replacement run the SDK in the app's own (main) process. */
    public static boolean isMainProcess() {
        return true;
    }

    /** The local IM replacement answers in-process. */
    public static boolean isLocalMode() {
        return true;
    }

    public static boolean isForwardEnabled() {
        return false;
    }

    public static boolean isNewSyncEnabled() {
        return false;
    }

    public static boolean isReportDisabled() {
        return !NimCore.isReportEnabled();
    }
}
