/*
 * Looks up which package installed this app, preferring InstallSourceInfo on Android 11 and later
 * and falling back to getInstallerPackageName when that gives null, and keeps the result of a
 * lookup that did not throw in a static field.
 */
package app.audio2;

import android.app.Application;
import android.content.pm.InstallSourceInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.text.StringDecoder.AppHelper;

/**
 * 通过包管理器获取应用安装来源：
 * - Android 11+ 优先使用 PackageManager.getInstallSourceInfo()
 * - 其余版本或结果为 null 时使用 getInstallerPackageName()
 */
public final class InstallerInfo {

    public static String cachedInstaller = null;

    /**
     * 获取安装来源（例如：com.android.vending）
     */
    public static String getInstallerPackage(Application context) {
        // Only a non-null cached value short-circuits; a null installer is stored as null, so the
        // lookup runs again on the next call.
        if (cachedInstaller != null) return cachedInstaller;

        String packageName;
        String source;

        try {
            packageName = context.getPackageName();
            PackageManager pm = context.getPackageManager();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                InstallSourceInfo info = pm.getInstallSourceInfo(packageName);
                source = info.getInstallingPackageName();
            } else {
                source = null;
            }

            // 如果还是 null，再 fallback 一次
            if (source == null) {
                source = pm.getInstallerPackageName(packageName);
            }

            cachedInstaller = source;

        } catch (PackageManager.NameNotFoundException e) {

            // getInstallSourceInfo throws NameNotFoundException for a missing package; then
            // nothing is cached and a string from AppHelper.removeMarkers is returned.
            source =AppHelper.removeMarkers("");
        }

        if (source == null) {

            source =AppHelper.removeMarkers("");
        }

        return source;
    }
}
