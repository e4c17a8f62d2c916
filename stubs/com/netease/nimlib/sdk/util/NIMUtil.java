// Stand-in for the NetEase IM SDK (NIM) class of this name, which no registry serves; written from its callers in this tree.
package com.netease.nimlib.sdk.util;

import android.app.ActivityManager;
import android.content.Context;

/** Process helpers of the IM SDK. */
public class NIMUtil {
    public static boolean isMainProcess(Context context) {
        String name = getProcessName(context);
        return name == null || name.equals(context.getPackageName());
    }

    /** The process name less its package part: what follows ':' in a sub-process, else the whole name ("" when unknown). */
    public static String getProcessNamePure(Context context) {
        String name = getProcessName(context);
        if (name == null) {
            return "";
        }
        int colon = name.indexOf(':');
        return colon >= 0 ? name.substring(colon + 1) : name;
    }

    /** The SDK's cache root when none is given and the app cache folder is unusable: the app's files folder, ending in '/'. */
    public static String getNimDefaultCacheDir(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/";
    }

    public static String getProcessName(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= 28) {
            return android.app.Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return null;
        }
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }
}
