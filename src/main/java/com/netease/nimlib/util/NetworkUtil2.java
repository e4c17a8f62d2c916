/*
 * Answers questions about the active network, using ConnectivityManager and TelephonyManager from
 * a caller-supplied Context. Most checks read the legacy NetworkInfo through
 * getActiveNetworkInfo2. That method returns null without the permission tested by
 * hasNetworkPermission or on any exception, so callers see null, -1, 0, false or an empty label
 * instead of an error. isConnected and isOnline also consult the NetworkCapabilities of the active
 * Network. The SIM operator and network operator name are read once and kept in static fields, and
 * the generation codes from getNetworkGeneration feed getGenerationName, isMobile and NetPinger.
 */
package com.netease.nimlib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.network.model.NetworkType;

import app.text.AppHelper;

import unnamed.MiscUtils;

public class NetworkUtil2 {
    /**
     * Both caches start null and are filled by the first call that reaches a TelephonyManager. The
     * shown code never clears them, so later changes are not picked up.
     */
    private static String simOperatorCache;
    private static String operatorNameCache;
    private static final Uri PREFERRED_URI;

    static {
        PREFERRED_URI = Uri.parse(AppHelper.removeMarkers("con(ten)t:/*/te+lep,hon-y/c.arr/ier0s/p1ref2era3pn"));
        simOperatorCache = null;
        operatorNameCache = null;
    }

    /**
     * Returns -1 for a null context or when no active NetworkInfo is available; otherwise the raw
     * NetworkInfo.getType() value.
     */
    public static int getNetworkType(Context context) {
        if (context == null) {
            return -1;
        }
        NetworkInfo ni = NetworkUtil2.getActiveNetworkInfo2(context);
        if (ni == null) {
            return -1;
        }
        return ni.getType();
    }

    /**
     * A null context is absorbed by getActiveNetworkInfo2, which catches the exception and returns
     * null, so this returns false.
     */
    public static boolean isAvailable(Context context) {
        NetworkInfo ni = NetworkUtil2.getActiveNetworkInfo2(context);
        return ni != null && ni.isAvailable();
    }

    /**
     * Starts with NetworkInfo.isConnected, then looks at capabilities. A network with transport 0,
     * the one isCellularTransport tests, counts only with the capability stored in validated.
     * Other networks count with either that one or the one stored in netAvailable. Without the
     * permission it returns false.
     */
    public static boolean isConnected(Context context) {
        boolean isConnected = false;
        try {
            if (!NetworkUtil2.hasNetworkPermission(context)) {
                return false;
            }
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(AppHelper.removeMarkers("con(nec)tiv*ity"));
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            isConnected = activeNetwork != null && activeNetwork.isConnected();
            if (!isConnected) {
                return false;
            }
            Network activeNetwork2 = connectivityManager.getActiveNetwork();
            if (activeNetwork2 == null) {
                return false;
            }
            NetworkCapabilities connNetworkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork2);
            if (connNetworkCapabilities != null) {
                boolean validated = connNetworkCapabilities.hasCapability(16);
                boolean netAvailable = connNetworkCapabilities.hasCapability(12);
                Logger.logDebug(AppHelper.removeMarkers("Net(wor)kUt*il"), new StringBuilder().append(AppHelper.removeMarkers("isN(etw)ork*Con+nec,ted- va.lid/ate0d =1 ")).append(validated).append(AppHelper.removeMarkers(",in(ter)net* = ")).append(netAvailable).toString());
                if (connNetworkCapabilities.hasTransport(0)) {
                    return validated;
                }
                return validated || netAvailable;
            }
            // No capabilities object, so the legacy check, already true at this point, decides.
            return isConnected;
        }
        catch (Exception e) {
            Logger.logErrorWithException(AppHelper.removeMarkers("Net(wor)kUt*il"), AppHelper.removeMarkers("isN(etw)ork*Con+nec,ted- er.ror/ "), e);
            // a failure after the connectivity check keeps its result
            return isConnected;
        }
    }

    /**
     * The manager is fetched before the permission check, so a null context throws there and lands
     * in the catch, returning null just like a missing permission.
     */
    public static NetworkInfo getActiveNetworkInfo2(Context context) {
        try {
            ConnectivityManager connManager = (ConnectivityManager)context.getSystemService(AppHelper.removeMarkers("con(nec)tiv*ity"));
            if (!NetworkUtil2.hasNetworkPermission(context)) {
                return null;
            }
            return connManager.getActiveNetworkInfo();
        }
        catch (Exception t) {
            t.printStackTrace();
            return null;
        }
    }

    /**
     * True only for generation codes 1 to 4; code 10 and 0 give false.
     */
    public static boolean isMobile(Context context) {
        int networkGen = NetworkUtil2.getNetworkGeneration(context);
        return networkGen == 1 || networkGen == 2 || networkGen == 3 || networkGen == 4;
    }

    /**
     * Compares the legacy type against 1, the type that getNetworkGeneration reports as code 10.
     * Any failure yields false.
     */
    public static boolean isWifiType(Context context) {
        boolean wifi = false;
        try {
            NetworkInfo ni = NetworkUtil2.getActiveNetworkInfo2(context);
            if (ni != null) {
                wifi = ni.getType() == 1;
            }
        }
        catch (Exception e) {
            wifi = false;
        }
        return wifi;
    }

    /**
     * Returns an empty label when there is no active network, and just the type name for type 1.
     * Other types append the operator name from getNetworkOperatorName and the subtype name before
     * MiscUtils.appendAndBuild finishes the string.
     */
    public static String getNetworkName(Context context) {
        NetworkInfo ni = NetworkUtil2.getActiveNetworkInfo2(context);
        if (ni == null) {
            return AppHelper.removeMarkers("");
        }
        AppHelper.removeMarkers("");
        if (ni.getType() == 1) {
            return ni.getTypeName();
        }
        return MiscUtils.appendAndBuild("]", new StringBuilder().append(ni.getTypeName()).append(AppHelper.removeMarkers(" [")).append(NetworkUtil2.getNetworkOperatorName(context)).append(AppHelper.removeMarkers("#")).append(ni.getSubtypeName()));
    }

    /**
     * checkPermission returns 0, PackageManager.PERMISSION_GRANTED, when this package holds the
     * permission. A null context throws here; isConnected and getActiveNetworkInfo2 catch that.
     */
    public static boolean hasNetworkPermission(Context context) {
        int ret = context.getPackageManager().checkPermission(AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.AC.CES/S_N0ETW1ORK2_ST3ATE"), context.getApplicationInfo().packageName);
        if (ret == 0) {
            return true;
        }
        Logger.logError(AppHelper.removeMarkers("Net(wor)kUt*il"), AppHelper.removeMarkers("wit(hou)t p*erm+iss,ion- to. AC/CES0S_N1ETW2ORK3_ST4ATE"));
        return false;
    }

    public static String getNetworkTypeName(Context context) {
        return NetworkUtil2.getGenerationName(NetworkUtil2.getNetworkGeneration(context));
    }

    /**
     * Maps the legacy type and subtype to a small code. It gives 0 for no network, an unlisted
     * subtype or any other type; 1 to 4 for the four mobile subtype groups; and 10 for type 1.
     * Example: type 0 with subtype 13 returns 3, which getGenerationName turns into "4G", and
     * subtype 20 returns 4.
     */
    public static int getNetworkGeneration(Context context) {
        NetworkInfo ni = NetworkUtil2.getActiveNetworkInfo2(context);
        if (ni == null) {
            return 0;
        }
        if (ni.getType() == 0) {
            switch (ni.getSubtype()) {
                case 1: 
                case 2: 
                case 4: 
                case 7: 
                case 11: 
                case 16: {
                    return 1;
                }
                case 5: 
                case 6: 
                case 8: 
                case 9: 
                case 10: 
                case 12: 
                case 14: 
                case 15: 
                case 17: 
                case 3: {
                    return 2;
                }
                case 20: {
                    return 4;
                }
                case 13: {
                    return 3;
                }
            }
            return 0;
        }
        if (ni.getType() == 1) {
            return 10;
        }
        return 0;
    }

    /**
     * A null context or a missing permission returns an empty label before the cache is read, so a
     * cached value is never returned without the permission. If getSystemService gives null, the
     * cache stays null and null is returned. A null operator becomes an empty label, and an
     * exception caches an empty label so the lookup is not retried.
     */
    public static String getSimOperator(Context context) {
        if (context == null) {
            return AppHelper.removeMarkers("");
        }
        if (!PermissionUtil.hasPermission(context, AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.RE.AD_/PHO0NE_1STA2TE"))) {
            Logger.logError(AppHelper.removeMarkers("Net(wor)kUt*il"), AppHelper.removeMarkers("get(Sim)Ope*rat+or ,wit-hou.t p/erm0iss1ion2 to3 RE4AD_5PHO6NE_7STA8TE"));
            return AppHelper.removeMarkers("");
        }
        if (simOperatorCache != null) {
            Logger.logDebug(AppHelper.removeMarkers("Net(wor)kUt*il"), AppHelper.removeMarkers("get(Sim)Ope*rat+or ,sim-Ope.rat/or 0fro1m c2ach3e =4 ") + simOperatorCache);
            return simOperatorCache;
        }
        try {
            TelephonyManager tm = (TelephonyManager)context.getSystemService(AppHelper.removeMarkers("pho(ne"));
            if (tm != null) {
                simOperatorCache = tm.getSimOperator();
                if (simOperatorCache == null) {
                    simOperatorCache = AppHelper.removeMarkers("");
                }
                Logger.logDebug(AppHelper.removeMarkers("Net(wor)kUt*il"), AppHelper.removeMarkers("fir(st )get*Sim+Ope,rat-or .sim/Ope0rat1or 2= ") + simOperatorCache);
            }
        }
        catch (Exception e) {
            Logger.logErrorWithException(AppHelper.removeMarkers("Net(wor)kUt*il"), AppHelper.removeMarkers("get(Sim)Ope*rat+or ,exc-ept.ion"), e);
            simOperatorCache = AppHelper.removeMarkers("");
        }
        return simOperatorCache;
    }

    /**
     * Same null, permission and caching rules as getSimOperator, using its own cache field and
     * getNetworkOperatorName.
     */
    public static String getNetworkOperatorName(Context context) {
        if (context == null) {
            return AppHelper.removeMarkers("");
        }
        if (!PermissionUtil.hasPermission(context, AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.RE.AD_/PHO0NE_1STA2TE"))) {
            Logger.logError(AppHelper.removeMarkers("Net(wor)kUt*il"), AppHelper.removeMarkers("get(Net)wor*kOp+era,tor-Nam.e w/ith0out1 pe2rmi3ssi4on 5to 6REA7D_P8HON9E_S:TAT;E"));
            return AppHelper.removeMarkers("");
        }
        if (operatorNameCache != null) {
            Logger.logDebug(AppHelper.removeMarkers("Net(wor)kUt*il"), AppHelper.removeMarkers("get(Net)wor*kOp+era,tor-Nam.e n/etw0ork1Ope2rat3orN4ame5 fr6om 7cac8he 9= ") + operatorNameCache);
            return operatorNameCache;
        }
        try {
            TelephonyManager tm = (TelephonyManager)context.getSystemService(AppHelper.removeMarkers("pho(ne"));
            if (tm != null) {
                operatorNameCache = tm.getNetworkOperatorName();
                if (operatorNameCache == null) {
                    operatorNameCache = AppHelper.removeMarkers("");
                }
                Logger.logDebug(AppHelper.removeMarkers("Net(wor)kUt*il"), AppHelper.removeMarkers("fir(st )get*Net+wor,kOp-era.tor/Nam0e n1etw2ork3Ope4rat5orN6ame7 = ") + operatorNameCache);
            }
        }
        catch (Exception e) {
            Logger.logErrorWithException(AppHelper.removeMarkers("Net(wor)kUt*il"), AppHelper.removeMarkers("get(Net)wor*kOp+era,tor-Nam.e e/xce0pti1on"), e);
            operatorNameCache = AppHelper.removeMarkers("");
        }
        return operatorNameCache;
    }

    /**
     * Checks isCellularTransport before isWifiTransport, so a network reporting both transports is
     * CELLULAR. A null context makes both false and gives OTHER; UNKNOWN is returned only when one
     * of the checks throws.
     */
    public static NetworkType getNetworkState(Context context) {
        NetworkType state = NetworkType.UNKNOWN;
        try {
            state = NetworkUtil2.isCellularTransport(context) ? NetworkType.CELLULAR : (NetworkUtil2.isWifiTransport(context) ? NetworkType.WIFI : NetworkType.OTHER);
        }
        catch (Throwable e) {
            Logger.logErrorWithException(AppHelper.removeMarkers("Net(wor)kUt*il"), AppHelper.removeMarkers("get(Net)Wor*kSt+ate, ex-cep.tio/n"), e);
        }
        Logger.logDebug(AppHelper.removeMarkers("Net(wor)kUt*il"), AppHelper.removeMarkers("get(Net)Wor*kSt+ate, re-sul.t =/ ") + state);
        return state;
    }

    /**
     * Same decision as isConnected, but with no permission check, and it returns false on any
     * Throwable.
     */
    public static boolean isOnline(Context context) {
        boolean validated = false;
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager mConnMgr = (ConnectivityManager)context.getSystemService(AppHelper.removeMarkers("con(nec)tiv*ity"));
            NetworkInfo info = mConnMgr.getActiveNetworkInfo();
            boolean isConnected = info != null && info.isConnected();
            if (!isConnected) {
                return false;
            }
            ConnectivityManager mCmManager = (ConnectivityManager)context.getSystemService(AppHelper.removeMarkers("con(nec)tiv*ity"));
            Network activeNetwork = mCmManager.getActiveNetwork();
            if (activeNetwork == null) {
                return false;
            }
            NetworkCapabilities connNetworkCapabilities = mCmManager.getNetworkCapabilities(activeNetwork);
            if (connNetworkCapabilities != null) {
                validated = connNetworkCapabilities.hasCapability(16);
                boolean netAvailable = connNetworkCapabilities.hasCapability(12);
                Logger.logDebug(AppHelper.removeMarkers("Net(wor)kUt*il"), AppHelper.removeMarkers("isO(nli)ne *val+ida,ted- = ") + validated + AppHelper.removeMarkers(",in(ter)net* = ") + netAvailable);
                if (connNetworkCapabilities.hasTransport(0)) {
                    return validated;
                }
                return validated || netAvailable;
            }
            // Unlike isConnected, a missing capabilities object counts as offline here.
            return false;
        }
        catch (Throwable e) {
            Logger.logErrorWithException(AppHelper.removeMarkers("Net(wor)kUt*il"), AppHelper.removeMarkers("isO(nli)ne *exc+ept,ion"), e);
            return false;
        }
    }

    /**
     * True only when the active network's capabilities include transport 1. Exceptions from the
     * manager calls are not caught here and reach the caller; getNetworkState catches them.
     */
    public static boolean isWifiTransport(Context context) {
        if (context == null) {
            return false;
        }
        boolean wifi = false;
        ConnectivityManager mCmManager = (ConnectivityManager)context.getSystemService(AppHelper.removeMarkers("con(nec)tiv*ity"));
        Network activeNetwork = mCmManager.getActiveNetwork();
        if (activeNetwork == null) {
            return false;
        }
        NetworkCapabilities connNetworkCapabilities = mCmManager.getNetworkCapabilities(activeNetwork);
        if (connNetworkCapabilities != null) {
            wifi = connNetworkCapabilities.hasTransport(1);
        }
        return wifi;
    }

    /**
     * Same as isWifiTransport but for transport 0, and equally uncaught.
     */
    public static boolean isCellularTransport(Context context) {
        if (context == null) {
            return false;
        }
        boolean cellular = false;
        ConnectivityManager mCmManager = (ConnectivityManager)context.getSystemService(AppHelper.removeMarkers("con(nec)tiv*ity"));
        Network activeNetwork = mCmManager.getActiveNetwork();
        if (activeNetwork == null) {
            return false;
        }
        NetworkCapabilities connNetworkCapabilities = mCmManager.getNetworkCapabilities(activeNetwork);
        if (connNetworkCapabilities != null) {
            cellular = connNetworkCapabilities.hasTransport(0);
        }
        return cellular;
    }

    /**
     * Codes 1 to 4 and 10 are named. Every other value, including 0 from getNetworkGeneration,
     * gives the unknown label.
     */
    public static String getGenerationName(int generation) {
        if (generation == 1) {
            return AppHelper.removeMarkers("2G");
        }
        if (generation == 2) {
            return AppHelper.removeMarkers("3G");
        }
        if (generation == 3) {
            return AppHelper.removeMarkers("4G");
        }
        if (generation == 4) {
            return AppHelper.removeMarkers("5G");
        }
        if (generation == 10) {
            return AppHelper.removeMarkers("WIF(I");
        }
        return AppHelper.removeMarkers("UNK(NOW)N");
    }
}
