/*
 * Holds two platform helpers: copying plain text to the system clipboard and, on API 23 only,
 * switching the process-wide NetworkSecurityPolicy to allow cleartext traffic through a setter
 * found by reflection. The second can record the permitted flag before and after into a report
 * fetched from ServiceLocator and send it. On any exception it prints the stack trace and puts the
 * exception text into a report.
 */
package app.audio2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.security.NetworkSecurityPolicy;

import java.lang.reflect.Method;

import app.di3.ServiceLocator;
import app.statistics.ReportBuilder;
import app.text.StringDecoder.AppHelper;
import unnamed.MiscUtils;

/**
 * 系统 & 平台相关工具库
 * - 剪贴板
 * - NetworkSecurity（HTTP）
 */
public final class SystemUtils {

    /**
     * 复制内容到剪贴板
     */
    public static void copyToClipboard(Context context, String text) {
        // The service name comes from AppHelper.removeMarkers; when no manager is returned,
        // nothing is copied.
        ClipboardManager manager = (ClipboardManager) context.getSystemService(
               AppHelper.removeMarkers(""));

        if (manager != null) {
            // The label is null, so the clip carries only the text.
            ClipData clip = ClipData.newPlainText(null, text);
            manager.setPrimaryClip(clip);

            if (manager.hasPrimaryClip()) {
                // 复制后读取一次剪贴板内容，结果未使用
                manager.getPrimaryClip().getItemAt(0).getText();
            }
        }
    }

    /**
     * 仅在 Android 6.0 (API 23) 且不允许明文流量（HTTP）时，通过反射将其设为允许；
     * withReport 为 true 时记录设置前后的状态
     */
    public static void setCleartextTrafficPermitted(boolean withReport) {

        // Runs only on API level 23 exactly; every other level returns at once.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.M)
            return;

        // Nothing to do when cleartext traffic is already permitted.
        if (NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted())
            return;

        try {
            Logger.info(
                    AppHelper.removeMarkers(""),
                    AppHelper.removeMarkers(""));

            ReportBuilder report = null;

            if (withReport) {
                // The report is looked up only when withReport is true, and the cast expects
                // ServiceLocator to return a ReportBuilder.
                report = (ReportBuilder) ServiceLocator.lookup(AppHelper.removeMarkers(""));
                report.put(
                       AppHelper.removeMarkers(""),
                                NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted()
                                        + AppHelper.removeMarkers(""));
            }

            Method setMethod = NetworkSecurityPolicy.class.getMethod(
                   AppHelper.removeMarkers(""),
                    boolean.class
            );

            // Called on the singleton policy with true; a missing method or a failure inside the
            // call goes to the catch.
            setMethod.invoke(NetworkSecurityPolicy.getInstance(), true);

            if (report != null) {
                report.put(
                       AppHelper.removeMarkers(""),
                                NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted()
                                        + AppHelper.removeMarkers(""));
                report.send();
            }

        } catch (Exception e) {
            e.printStackTrace();

            // This lookup runs whether or not withReport was set.
            ReportBuilder report = (ReportBuilder) ServiceLocator.lookup(AppHelper.removeMarkers(""));
            report.put(
                   AppHelper.removeMarkers(""),
                                   MiscUtils.appendAndBuild("", new StringBuilder().append(e)));
        }
    }
}
