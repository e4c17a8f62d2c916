/*
 * Returns the system connectivity manager only after confirming that the app holds the required
 * permission. Each failure is raised as an UnsupportedOperationException, so callers deal with a
 * single exception type.
 */
package app.device3;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import app.text.AppHelper;

public final class ConnectivityHelper {

    public final static ConnectivityManager getConnectivityManager(Context context) throws UnsupportedOperationException {
        String permission = AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.AC.CES/S_N0ETW1ORK2_ST3ATE");
        String pkg = context.getPackageName();
        PackageManager pm = context.getPackageManager();
        // Any checkPermission result other than zero counts as not granted, so the service is
        // never requested without the permission.
        if (pm.checkPermission(permission, pkg) != 0) {
            throw new UnsupportedOperationException(AppHelper.removeMarkers("Mis(sin)g p*erm+iss,ion- AC.CES/S_N0ETW1ORK2_ST3ATE"));
        }
        String serviceName = AppHelper.removeMarkers("con(nec)tiv*ity");
        Object svc = context.getSystemService(serviceName);
        ConnectivityManager cm = (ConnectivityManager) svc;
        // The cast passes a null service result through as null, so this check catches a service
        // that is not available.
        if (cm == null) {
            throw new UnsupportedOperationException(AppHelper.removeMarkers("Una(ble) to* ge+t C,onn-ect.ivi/tyM0ana1ger"));
        }
        return cm;
    }
}
