/*
 * Answers two questions without throwing: whether the app runs as an instant app, and the name of
 * the current process. Every error is swallowed, and each method falls back to a default. That
 * default is false for the first and the package name for the second.
 */
package app.device3;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

import app.text.AppHelper;

public final class DeviceInfo2 {

    public static boolean isInstantApp2(Context context) {
        // From API level 26 the platform answers directly. Older releases go through a class
        // loaded by reflection, so a missing class or method only yields false.
        if (Build.VERSION.SDK_INT >= 26) {
            return context.getPackageManager().isInstantApp();
        }
        try {
            String fullClassName2 = AppHelper.removeMarkers("com(.go)ogl*e.a+ndr,oid-.gm.s.c/omm0on.1wra2ppe3rs.4Ins5tan6tAp7ps");
            Class clazz = Class.forName(fullClassName2);
            String methodName = AppHelper.removeMarkers("isI(nst)ant*App");
            Method method = clazz.getMethod(methodName, Context.class);
            Object invoked = method.invoke(null, context);
            // A result that is not a Boolean falls through to false, the same as a thrown error.
            if (invoked instanceof Boolean) {
                return ((Boolean) invoked).booleanValue();
            }
        } catch (Throwable throwable) {}
        return false;
    }

    public static String getProcessName(Context context) {
        try {
            int myPid = Process.myPid();
            String serviceName = AppHelper.removeMarkers("act(ivi)ty");
            Object activityService = context.getSystemService(serviceName);
            ActivityManager manager = activityService instanceof ActivityManager ? (ActivityManager) activityService : null;
            if (manager == null) {
                return context.getPackageName();
            }
            // Running processes are searched first for an entry whose pid matches this process.
            // Services are searched only if none matches, with Integer.MAX_VALUE so the limit cuts
            // nothing off. A null list from either call throws inside the try and ends at the
            // package-name fallback.
            List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
            Iterator iterator = processes.iterator();
            while (iterator.hasNext()) {
                ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) iterator.next();
                if (info != null && info.pid == myPid) {
                    return info.processName;
                }
            }
            List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
            Iterator iterator2 = services.iterator();
            while (iterator2.hasNext()) {
                ActivityManager.RunningServiceInfo info = (ActivityManager.RunningServiceInfo) iterator2.next();
                if (info != null && info.pid == myPid) {
                    return info.process;
                }
            }
        } catch (Throwable throwable) {}
        // Reached when neither list holds this pid or when any step threw.
        return context.getPackageName();
    }
}
