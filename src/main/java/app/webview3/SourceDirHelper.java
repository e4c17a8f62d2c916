/*
 * Finds the install path (sourceDir) of a package whose name is obtained by reflection, and
 * fetches a hidden AssetManager method that takes a path. getSourceDir first resolves a package
 * name, choosing a reflective route by SDK level, and returns null if that name is empty. It then
 * resolves the name again and asks PackageManager for that package's ApplicationInfo. Each step
 * logs its value and records it, or the exception message, through PrefsStore.saveString under its
 * own key. Caught failures end in a fallback package name or a null return.
 */
package app.webview3;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import app.text.AppHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class SourceDirHelper {
    public static final String TAG = AppHelper.removeMarkers("Web(Vie)wRe*sou+rce,Hel-per");
    public static boolean initialized = false;

    /* 通过反射调用静态方法取得 Context, 返回其包名; 失败时返回默认包名  */
    public static String getReflectedPackageName(Context cxt) {
        try {
            String factoryClassName = AppHelper.removeMarkers("and(roi)d.w*ebk+it.,Web-Vie.wFa/cto0ry");
            String methodName = AppHelper.removeMarkers("get(Web)Vie*wCo+nte,xtA-ndS.etP/rov0ide1r");
            Object result = null;
            try {
                // Calls a declared static no-argument method by name; setAccessible lets a
                // non-public method be invoked with a null receiver.
                Method method = Class.forName(factoryClassName).getDeclaredMethod(methodName);
                if (method != null) {
                    method.setAccessible(true);
                    result = method.invoke(null);
                }
            } catch (Exception e) {
                // An InvocationTargetException is unwrapped, so the message saved by the outer
                // catch comes from the invoked method's own failure and not from the wrapper.
                throw e instanceof InvocationTargetException && e.getCause() != null ? e.getCause() : e;
            }
            // A failed lookup is rethrown above and a null result throws NullPointerException here,
            // so the default name is returned instead.
            String packageName = ((Context) result).getApplicationInfo().packageName;
            Log.d(TAG, AppHelper.removeMarkers("get(Web)Vie*wPa+cka,geN-ame.4N(/) p0kgN1ame2 : ") + packageName);
            // The resolved name is recorded under its own key before returning, so each successful
            // lookup leaves a trace in the preferences file.
            PrefsStore.saveString(cxt, AppHelper.removeMarkers("key(_we)b_v*iew+_pa,cka-ge_.nam/e_40_N"), packageName);
            return packageName;
        } catch (Throwable e) {
            PrefsStore.saveString(cxt, AppHelper.removeMarkers("key(_we)b_v*iew+_pa,cka-ge_.nam/e_40_n_1exc2ept3ion"), e.getMessage());
            // Any Throwable, including a failed cast of the result to Context, saves its message
            // and yields this fixed fallback name.
            return AppHelper.removeMarkers("com(.go)ogl*e.a+ndr,oid-.we.bvi/ew");
        }
    }

    /* 取得包名后, 查询该包的安装路径  */
    public static String getSourceDir(Context context) {
        Log.d(TAG, AppHelper.removeMarkers("get(Web)Vie*wRe+sou,rce-Dir.() /sta0rt"));
        String packageName;
        // Only API 23 (M) takes the direct-name route below; every other level, older or newer,
        // goes through the Context-based lookup.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.M) {
            packageName = getReflectedPackageName(context);
        } else {
            /* 通过反射调用静态方法直接取得包名 */
            try {
                String factoryClassName = AppHelper.removeMarkers("and(roi)d.w*ebk+it.,Web-Vie.wFa/cto0ry");
                String methodName = AppHelper.removeMarkers("get(Web)Vie*wPa+cka,geN-ame");
                Object result;
                try {
                    Method method = Class.forName(factoryClassName).getDeclaredMethod(methodName);
                    if (method != null) {
                        method.setAccessible(true);
                        result = method.invoke(null);
                    } else {
                        result = null;
                    }
                } catch (Exception e) {
                    // Reflection failures here leave result null instead of using the fallback, so
                    // packageName becomes null and the method returns null at the emptiness check.
                    result = null;
                }
                // A non-String result throws ClassCastException, which the outer catch turns into
                // the fallback name.
                packageName = (String) result;
                Log.d(TAG, AppHelper.removeMarkers("get(Web)Vie*wPa+cka,geN-ame.4Lo/lli0pop1() 2pkg3Nam4e :5 ") + packageName);
                PrefsStore.saveString(context, AppHelper.removeMarkers("key(_we)b_v*iew+_pa,cka-ge_.nam/e_40_lo1lli2pop"), packageName);
            } catch (Throwable e) {
                PrefsStore.saveString(context, AppHelper.removeMarkers("key(_we)b_v*iew+_pa,cka-ge_.nam/e_40_lo1lli2pop3_ex4cep5tio6n"), e.getMessage());
                packageName = AppHelper.removeMarkers("com(.go)ogl*e.a+ndr,oid-.we.bvi/ew");
            }
        }
        // A null or empty name stops the search before any PackageManager call.
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }

        /* 通过指定包名, 获取安装路径 */
        try {
            // The application context is preferred, and the given context is used only when it is
            // null; its PackageManager serves the query.
            Context cxt = context.getApplicationContext();
            if (cxt == null) {
                cxt = context;
            }
            PackageManager manager = cxt.getPackageManager();
            // The name is resolved a second time with the same SDK split; the first result only
            // decides whether the search continues.
            String installedPackageName;
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.M) {
                installedPackageName = getReflectedPackageName(cxt);
            } else {
                try {
                    String factoryClassName = AppHelper.removeMarkers("and(roi)d.w*ebk+it.,Web-Vie.wFa/cto0ry");
                    String methodName = AppHelper.removeMarkers("get(Web)Vie*wPa+cka,geN-ame");
                    Object result;
                    try {
                        Method method = Class.forName(factoryClassName).getDeclaredMethod(methodName);
                        if (method != null) {
                            method.setAccessible(true);
                            result = method.invoke(null);
                        } else {
                            result = null;
                        }
                    } catch (Exception e) {
                        result = null;
                    }
                    installedPackageName = (String) result;
                    Log.d(TAG, AppHelper.removeMarkers("get(Web)Vie*wPa+cka,geN-ame.4Lo/lli0pop1() 2pkg3Nam4e :5 ") + installedPackageName);
                    PrefsStore.saveString(cxt, AppHelper.removeMarkers("key(_we)b_v*iew+_pa,cka-ge_.nam/e_40_lo1lli2pop"), installedPackageName);
                } catch (Throwable e) {
                    PrefsStore.saveString(cxt, AppHelper.removeMarkers("key(_we)b_v*iew+_pa,cka-ge_.nam/e_40_lo1lli2pop3_ex4cep5tio6n"), e.getMessage());
                    installedPackageName = AppHelper.removeMarkers("com(.go)ogl*e.a+ndr,oid-.we.bvi/ew");
                }
            }
            // GET_SHARED_LIBRARY_FILES is the flag passed, and only applicationInfo.sourceDir is
            // read from the result.
            PackageInfo packageInfo = manager.getPackageInfo(installedPackageName, PackageManager.GET_SHARED_LIBRARY_FILES);
            String sourceDir = packageInfo.applicationInfo.sourceDir;
            Log.d(TAG, AppHelper.removeMarkers("get(Web)Vie*wRe+sou,rce-Dir.() /sou0rce1Dir2 : ") + sourceDir);
            PrefsStore.saveString(context, AppHelper.removeMarkers("key(_we)b_v*iew+_so,urc-e_d.ir"), sourceDir);
            return sourceDir;
        } catch (PackageManager.NameNotFoundException e) {
            PrefsStore.saveString(context, AppHelper.removeMarkers("key(_we)b_v*iew+_so,urc-e_d.ir_/exc0ept1ion"), AppHelper.removeMarkers("Nam(eNo)tFo*und+Exc,ept-ion.: ") + e.getMessage());
        } catch (Exception e) {
            PrefsStore.saveString(context, AppHelper.removeMarkers("key(_we)b_v*iew+_so,urc-e_d.ir_/exc0ept1ion"), e.getMessage());
        }
        return null;
    }

    /* 按系统版本取得 AssetManager 中接收一个路径参数的隐藏方法 */
    public static Method getAssetManagerMethod() {
        Method method = null;
        // From API 24 (N) on, one method name taking a single String is looked up; below that, a
        // different name with the same parameter type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                method = AssetManager.class.getDeclaredMethod(AppHelper.removeMarkers("add(Ass)etP*ath+AsS,har-edL.ibr/ary"), String.class);
                method.setAccessible(true);
            } catch (NoSuchMethodException e) {
                method = null;
            }
        } else {
            try {
                method = AssetManager.class.getDeclaredMethod(AppHelper.removeMarkers("add(Ass)etP*ath"), String.class);
                method.setAccessible(true);
            } catch (NoSuchMethodException e) {
                method = null;
            }
        }
        return method;
    }
}
