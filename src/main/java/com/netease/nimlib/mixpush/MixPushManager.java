/*
 * Holds process-wide push settings in static fields: one b entry per push type number from 5 to
 * 11, plus the MixPushConfig, a message handler, an app context and a status bar config. initPush
 * creates the entries from the config. getPushInfo, getPushToken and isPlatformSupported look the
 * entries up by number. The getters for context and status bar config prefer values set here and
 * otherwise fall back to NimCore.
 */
package com.netease.nimlib.mixpush;

import android.content.Context;
import android.text.TextUtils;

import app.text.AppHelper;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.mixpush.b.b;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.sdk.mixpush.MixPushMessageHandler;

public class MixPushManager {

    /**
     * Explicitly set context; when it is null, getAppContext asks NimCore.
     */
    private static Context appContext;

    /**
     * Each entry stays null until initPush finds every value its type requires, and no method here
     * clears it.
     */
    private static b xmPushInfo;
    private static b hwPushInfo;
    private static b mzPushInfo;
    private static b fcmPushInfo;
    private static b vivoPushInfo;
    private static b oppoPushInfo;
    private static b honorPushInfo;

    private static MixPushMessageHandler messageHandler;

    private static MixPushConfig mixPushConfig;
    private static StatusBarNotificationConfig statusBarNotificationConfig;


    public static void setAppContext(Context appContext) {
        MixPushManager.appContext = appContext;
    }

    /**
     * Type 5 maps to xm, 6 to hw, 7 to mz, 8 to fcm, 9 to vivo, 10 to oppo and 11 to honor. Any
     * other number, or a type whose entry was never created, gives null.
     */
    public static b getPushInfo(int pushType) {
        switch (pushType) {
            case 5:
                return xmPushInfo;
            case 6:
                return hwPushInfo;
            case 7:
                return mzPushInfo;
            case 8:
                return fcmPushInfo;
            case 9:
                return vivoPushInfo;
            case 10:
                return MixPushManager.oppoPushInfo;
            case 11:
                return honorPushInfo;
            default:
                return null;
        }
    }

    /**
     * Falls back to a fixed decoded value when NimCore has no SDKOptions.
     */
    public static String getCustomPushContentType() {
        SDKOptions options = NimCore.getSDKOptions();
        if (options == null) {
            return AppHelper.decode("");
        } else {
            return options.customPushContentType;
        }
    }

    public static void setStatusBarNotificationConfig(StatusBarNotificationConfig statusBarConf) {
        statusBarNotificationConfig = statusBarConf;
    }

    public static StatusBarNotificationConfig getStatusBarNotificationConfig() {
        // A config passed to the setter wins; otherwise the one from SDKOptions is used, or null
        // when there are no options.
        StatusBarNotificationConfig config = statusBarNotificationConfig;
        if (config == null) {
            SDKOptions options = NimCore.getSDKOptions();
            if (options == null) {
                return null;
            }

            config = options.statusBarNotificationConfig;
        }
        return config;
    }

    public static void setMessageHandler(MixPushMessageHandler handler) {
        messageHandler = handler;
    }

    public static Context getAppContext() {
        Context context = appContext;
        if (context == null) {
            context = NimCore.getContext();
        }

        return context;
    }

    /**
     * Uses the same number mapping as getPushInfo and returns field e of the entry. Returns null
     * for an unknown type or an entry that does not exist.
     */
    public static String getPushToken(int pushType) {
        b info;
        switch (pushType) {
            case 5:
                info = xmPushInfo;
                break;
            case 6:
                info = hwPushInfo;
                break;
            case 7:
                info = mzPushInfo;
                break;
            case 8:
                info = fcmPushInfo;
                break;
            case 9:
                info = vivoPushInfo;
                break;
            case 10:
                info = oppoPushInfo;
                break;
            case 11:
                info = honorPushInfo;
                break;
            default:
                return null;
        }
        return info != null ? info.e : null;
    }

    public static void initPush(MixPushConfig config) {
        // The config is stored before the null check. A null config therefore also makes
        // getMixPushConfig return null, while entries created earlier stay in place.
        mixPushConfig = config;
        if (config == null) {
            Logger.logMessage(AppHelper.decode("mix( pu)sh *ini+t c,onf-ig .= n/ull"));
            return;
        }

        // Each type is registered only when all its required strings are non-empty. For example,
        // xmAppId "1" and xmAppKey "k" with an empty xmCertificateName create no xm entry, and
        // isPlatformSupported(5) stays false.
        if (!isAnyEmpty(config.xmAppId, config.xmAppKey, config.xmCertificateName)) {
            Logger.logMessage(AppHelper.decode("mix(pus)h i*nit+ xm, re-gis.ter"));
            xmPushInfo = new b(5, config.xmAppId, config.xmAppKey, config.xmCertificateName);
        }

        if (!isAnyEmpty(config.mzAppId, config.mzAppKey, config.mzCertificateName)) {
            Logger.logMessage(AppHelper.decode("mix(pus)h i*nit+ mz, re-gis.ter"));
            mzPushInfo = new b(7, config.mzAppId, config.mzAppKey, config.mzCertificateName);
        }

        if (!isAnyEmpty(config.hwAppId, config.hwCertificateName)) {
            Logger.logMessage(AppHelper.decode("mix(pus)h i*nit+ hw, re-gis.ter"));
            // hw needs only an app id and a certificate name; null fills the key slot.
            hwPushInfo = new b(6, config.hwAppId, null, config.hwCertificateName);
        }

        // fcm, vivo and honor need only a certificate name and use the two-argument constructor.
        if (!TextUtils.isEmpty(config.fcmCertificateName)) {
            Logger.logMessage(AppHelper.decode("mix(pus)h i*nit+ fc,m r-egi.ste/r"));
            fcmPushInfo = new b(8, config.fcmCertificateName);
        }

        if (!TextUtils.isEmpty(config.vivoCertificateName)) {
            Logger.logMessage(AppHelper.decode("mix(pus)h i*nit+ vi,vo -reg.ist/er"));
            vivoPushInfo = new b(9, config.vivoCertificateName);
        }

        // oppo is the only type that also needs a secret, making four required values.
        if (!isAnyEmpty(config.oppoAppId, config.oppoAppKey, config.oppoAppSercet, config.oppoCertificateName)) {
            Logger.logMessage(AppHelper.decode("mix(pus)h i*nit+ op,po -reg.ist/er"));
            oppoPushInfo = new b(10, config.oppoAppId, config.oppoAppKey, config.oppoAppSercet, config.oppoCertificateName);
        }

        if (!TextUtils.isEmpty(config.honorCertificateName)) {
            Logger.logMessage(AppHelper.decode("mix(pus)h i*nit+ ho,nor- re.gis/ter"));
            honorPushInfo = new b(11, config.honorCertificateName);
        }
    }

    /**
     * A null array counts as empty, and TextUtils.isEmpty treats null and zero-length strings
     * alike. A call with no arguments skips the loop and returns false.
     */
    public static boolean isAnyEmpty(String... strings) {
        if (strings == null) {
            return true;
        }

        for (String string : strings) {
            if (TextUtils.isEmpty(string)) {
                return true;
            }
        }

        return false;
    }

    public static boolean isPlatformSupported(int pushType) {
        return getPushInfo(pushType) != null;
    }

    public static MixPushConfig getMixPushConfig() {
        return mixPushConfig;
    }

    /**
     * Same result as isPlatformSupported(8).
     */
    public static boolean isFcmRegistered() {
        return fcmPushInfo != null;
    }

    public static MixPushMessageHandler getMessageHandler() {
        return messageHandler;
    }
}
