/*
 * Reports whether the app's own package holds a permission, using PackageManager.checkPermission.
 * A null context or an empty permission gives false. Any exception also gives false, after being
 * printed and logged with the permission name.
 */
package com.netease.nimlib.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.text.AppHelper;

import com.netease.nimlib.log.logger.logger2.Logger;

public class PermissionUtil {
    public static boolean hasPermission(Context context, String permission) {
        if (context == null || TextUtils.isEmpty(permission)) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        try {
            // The check uses the application's package name taken from its ApplicationInfo.
            return PackageManager.PERMISSION_GRANTED == pm.checkPermission(permission,context.getApplicationInfo().packageName);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logErrorWithException(AppHelper.removeMarkers("Per(mis)sio*nUt+il"), String.format(AppHelper.removeMarkers("che(ckP)erm*iss+ion, %s- Ex.cep/tio0n"), permission), e);
            return false;
        }
    }
}
