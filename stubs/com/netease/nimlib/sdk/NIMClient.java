// Stand-in for the NetEase IM SDK (NIM) class of this name, which no registry serves; written from its callers in this tree.
package com.netease.nimlib.sdk;

import android.content.Context;
import com.netease.nimlib.local.LocalImClient;
import com.netease.nimlib.local.LocalImServer;
import com.netease.nimlib.sdk.auth.LoginInfo;

/** The IM SDK's entry point; its services are those of the local IM replacement (LocalImServer). */
public class NIMClient {
    private static SDKOptions options;
    private static LoginInfo autoLogin;
    private static NimStrings strings;
    /** Whether the SDK was started in two steps (config now, initSDK later) rather than at once by init. */
    private static volatile boolean lazyInit;

    /** Keeps the context and options; the login info, if any, is signed in by initSDK. */
    public static void config(Context context, LoginInfo info, SDKOptions sdkOptions) {
        lazyInit = true;
        LocalImServerAccess.attach(context);
        options = sdkOptions;
        autoLogin = info;
    }

    public static void init(Context context, LoginInfo info, SDKOptions sdkOptions) {
        config(context, info, sdkOptions);
        lazyInit = false;
        initSDK();
    }

    /** Finishes start-up: signs in with the configured login info, if there is one. */
    public static void initSDK() {
        if (autoLogin != null) {
            LocalImServer.client().login(autoLogin);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        LocalImClient client = LocalImServer.client();
        if (clazz.isInstance(client)) {
            return (T) client;
        }
        if (clazz.isInstance(LocalImServer.chatRooms())) {
            return (T) LocalImServer.chatRooms();
        }
        throw new IllegalArgumentException("no local IM service for " + clazz.getName());
    }

    /** True after config without init (the app calls initSDK later), false after init. */
    public static boolean isLazyInit() {
        return lazyInit;
    }

    public static StatusCode getStatus() {
        return LocalImServer.client().status();
    }

    public static String getCurrentAccount() {
        return LocalImServer.client().account();
    }

    public static SDKOptions getOptions() {
        return options;
    }

    public static void updateStrings(NimStrings nimStrings) {
        strings = nimStrings;
    }

    public static NimStrings getStrings() {
        return strings;
    }

    public static String getSDKVersion() {
        return "local";
    }

    /** Hands the context to the local server (kept package-private there). */
    private static final class LocalImServerAccess {
        static void attach(Context context) {
            LocalImServer.attachContext(context);
        }
    }
}
