// Stand-in for the NetEase IM SDK's internal core holder com.netease.nimlib.NimCore (vendored SDK; no registry serves it);
// written from its callers in this tree. It reads the options, context and account of the local IM replacement.
package com.netease.nimlib;

import android.content.Context;
import android.os.Build;
import android.util.Pair;
import com.netease.nimlib.local.LocalImServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStrings;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.ServerAddresses;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** The SDK's core state: context, options, current login and readiness, kept for the vendored SDK classes. */
public final class NimCore {
    /** Told when the SDK becomes ready (or stops being ready). */
    public interface ReadyListener {
        void onReadyChanged(boolean ready);
    }

    private static final List<ReadyListener> READY_LISTENERS = new CopyOnWriteArrayList<>();
    private static final Map<String, String> LOGIN_RECORDS = new ConcurrentHashMap<>();
    private static volatile LoginInfo loginInfo;
    private static volatile Pair<LoginInfo, Integer> pendingLogin;
    private static volatile boolean syncing;
    private static volatile boolean syncDone;
    private static volatile boolean lbsRequesting;
    private static volatile String deviceId;
    private static volatile com.netease.nimlib.sdk.misc.model.NosConfig nosConfig;

    private NimCore() {
    }

    public static Context getContext() {
        return LocalImServer.context();
    }

    public static Context getAppContext() {
        Context context = getContext();
        return context == null ? null : context.getApplicationContext();
    }

    public static SDKOptions getOptions() {
        SDKOptions options = NIMClient.getOptions();
        return options != null ? options : new SDKOptions();
    }

    public static SDKOptions getConfig() {
        return getOptions();
    }

    public static SDKOptions getSDKOptions() {
        return getOptions();
    }

    public static SDKOptions getSdkOptions() {
        return getOptions();
    }

    public static boolean isSdkInitialized() {
        return NIMClient.getOptions() != null;
    }

    /** The NOS CDN setting the server last handed over; null while there is none. */
    public static com.netease.nimlib.sdk.misc.model.NosConfig getNosConfig() {
        return nosConfig;
    }

    public static void setNosConfig(com.netease.nimlib.sdk.misc.model.NosConfig config) {
        nosConfig = config;
    }

    public static ServerAddresses getServerAddresses() {
        return getOptions().serverConfig;
    }

    public static String getAppKey() {
        if (loginInfo != null && loginInfo.getAppKey() != null) {
            return loginInfo.getAppKey();
        }
        return getOptions().appKey;
    }

    public static String getCurrentAccount() {
        return NIMClient.getCurrentAccount();
    }

    public static String getAccount() {
        return getCurrentAccount();
    }

    public static String getUserId() {
        return getCurrentAccount();
    }

    public static String getCurrentUserId() {
        return getCurrentAccount();
    }

    /** The account being signed in, known before the login is done. */
    public static String getLoginId() {
        LoginInfo info = loginInfo;
        return info != null ? info.getAccount() : getCurrentAccount();
    }

    public static boolean isLoggedIn() {
        return NIMClient.getStatus() == StatusCode.LOGINED;
    }

    public static LoginInfo getLoginInfo() {
        return loginInfo;
    }

    public static void setLoginInfo(LoginInfo info) {
        loginInfo = info;
    }

    public static void setLoginInfo(LoginInfo info, boolean keepPending) {
        loginInfo = info;
        if (!keepPending) {
            pendingLogin = null;
        }
    }

    public static Pair<LoginInfo, Integer> getPendingLogin() {
        return pendingLogin;
    }

    public static void onLoginSuccess() {
        pendingLogin = null;
        setReady(true);
    }

    public static void onSelfInfoChanged() {
        setReady(isReady());
    }

    /** Remembers that this login was accepted for the given record type and service key. */
    public static void saveLoginRecord(int type, String serviceKey, LoginInfo info) {
        if (info != null) {
            LOGIN_RECORDS.put(type + "/" + serviceKey, info.getAccount());
        }
    }

    public static boolean isRecordValid(int type, String serviceKey, String account) {
        return account != null && account.equals(LOGIN_RECORDS.get(type + "/" + serviceKey));
    }

    public static void setSyncState(boolean inSync) {
        syncing = inSync;
    }

    public static void markSyncDone() {
        syncing = false;
        syncDone = true;
    }

    public static boolean isReady() {
        return getContext() != null && isSdkInitialized();
    }

    public static void ensureReady() {
        checkState();
    }

    public static void checkState() {
        if (!isReady()) {
            throw new IllegalStateException("SDK not initialized");
        }
    }

    public static void addReadyListener(ReadyListener listener) {
        READY_LISTENERS.add(listener);
        if (isReady()) {
            listener.onReadyChanged(true);
        }
    }

    public static void removeReadyListener(ReadyListener listener) {
        READY_LISTENERS.remove(listener);
    }

    private static void setReady(boolean ready) {
        for (ReadyListener listener : READY_LISTENERS) {
            listener.onReadyChanged(ready);
        }
    }

    public static void setLbsRequesting(boolean requesting) {
        lbsRequesting = requesting;
    }

    public static boolean isLbsRequesting() {
        return lbsRequesting;
    }

    public static NimStrings getStrings() {
        return NIMClient.getStrings();
    }

    public static NimStrings getNimStrings() {
        return getStrings();
    }

    public static UserInfoProvider getYsfUserInfoProvider() {
        return getOptions().userInfoProvider;
    }

    public static String getSdkVersion() {
        return NIMClient.getSDKVersion();
    }

    public static String getSdkVersionName() {
        return NIMClient.getSDKVersion();
    }

    public static String getSdkType() {
        return "android";
    }

    /** Android is platform type 1 in the SDK's login packet. */
    public static Integer getPlatformType() {
        return 1;
    }

    /** No app channel is configured for the local IM replacement. */
    public static Integer getAppChannel() {
        return null;
    }

    public static String getChannelId() {
        return getAppKey();
    }

    public static String getClientKey() {
        return getAppKey();
    }

    public static String getKeyScope() {
        return getAppKey();
    }

    public static String getPrefsKey() {
        return getAppKey();
    }

    public static String getPrefsSuffix() {
        return String.valueOf(getAppKey());
    }

    public static String getRoomId(String appKey) {
        return appKey;
    }

    /** A per-install id, kept for the life of the process. */
    public static synchronized String getDeviceId() {
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
        }
        return deviceId;
    }

    public static String getStoragePath() {
        String root = getOptions().sdkStorageRootPath;
        if (root == null && getContext() != null) {
            root = new File(getContext().getFilesDir(), "nim").getAbsolutePath();
        }
        return root;
    }

    public static String getUserAgentSuffix() {
        return String.format(Locale.ENGLISH, "NIM/Android/%s/%d/%s", getSdkVersion(), Build.VERSION.SDK_INT, Build.MODEL);
    }

    /** The local IM replacement hands out no upload token. */
    public static String getUploadToken() {
        return null;
    }

    /** The local IM replacement has no report server: reporting stays off. */
    public static boolean isReportEnabled() {
        return false;
    }

    public static String getDefaultReportUrl() {
        return null;
    }

    public static String getReportEndpoint() {
        return null;
    }

    public static List<String> getBackupReportUrls() {
        return new ArrayList<>();
    }

    public static String getAuthHost() {
        ServerAddresses addresses = getServerAddresses();
        return addresses != null ? addresses.lbs : null;
    }

    public static boolean isLogEnabled() {
        return true;
    }

    /** The app's secret from the SDK options (null when the app gives none). */
    public static String getAppSecret() {
        return getOptions().appSecret;
    }

    /** The app's FCS download auth strategy from the SDK options, or null. */
    public static com.netease.nimlib.sdk.FcsDownloadAuthStrategy getFcsDownloadAuthStrategy() {
        return getOptions().fcsDownloadAuthStrategy;
    }

    public static boolean isFcsEnabled() {
        return false;
    }

    public static boolean isTeamEnabled() {
        return true;
    }

    public static boolean isSuperTeamEnabled() {
        return true;
    }

    public static boolean isUserInfoSyncEnabled() {
        return syncDone || !syncing;
    }

    public static boolean isRevokeNotificationEnabled() {
        return getOptions().shouldConsiderRevokedMessageUnreadCount;
    }

    public static boolean isAuthProviderEnabled(int authType) {
        return false;
    }

    public static boolean supportsAuthType(int authType) {
        return authType == 0;
    }

    public static boolean useAlternateLink() {
        return false;
    }

    public static boolean shouldHandlePush() {
        return isLoggedIn();
    }

    public static boolean isAppInBackground() {
        return false;
    }

    private static final com.netease.nimlib.sdk.NosTokenSceneConfig NOS_TOKEN_SCENE_CONFIG = new com.netease.nimlib.sdk.NosTokenSceneConfig();

    /** The upload scenes of the NOS uploads (net.cache.NosUploadManager). */
    public static com.netease.nimlib.sdk.NosTokenSceneConfig getNosTokenSceneConfig() {
        return NOS_TOKEN_SCENE_CONFIG;
    }
}
