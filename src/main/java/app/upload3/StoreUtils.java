/*
 * Two static helpers for the store page. One reports whether Play services are available and
 * returns false on any exception. The other builds an intent from a fixed action, a store URI
 * ending in the activity's package name and a fixed target package, and it prints the stack trace
 * if starting that intent fails.
 */
package app.upload3;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import app.audio2.Logger;
import app.core2.AppContextHolder;
import app.logging.LogFormatter;
import app.text.AppHelper;

import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Helper for verifying Play Services availability and
 * opening the app's store page.
 */
public final class StoreUtils {

    public static final boolean isPlayServicesAvailable() {
        boolean available = false;
        try {
            GoogleApiAvailability instance = GoogleApiAvailability.getInstance();
            Application application = AppContextHolder.application;
            // isGooglePlayServicesAvailable returns ConnectionResult.SUCCESS, which is 0, when
            // services are usable; any other code leaves available false.
            if (instance.isGooglePlayServicesAvailable(application == null ? null : application) == 0) {
                available = true;
            }
        } catch (Exception e) {
            Logger logger = Logger.INSTANCE;
            String tag = AppHelper.removeMarkers("dq-(gp");
            LogFormatter.logError("goo(gle)Ser*vic+eAv,ail-abi.lit/y e0=", new StringBuilder(), e, logger, tag);
        }
        return available;
    }

    public static final void openStorePage(androidx.fragment.app.FragmentActivity activity) {
        try {
            Intent intent = new Intent(AppHelper.removeMarkers("and(roi)d.i*nte+nt.,act-ion..VI/EW"));
            StringBuilder sb = new StringBuilder(AppHelper.removeMarkers("htt(ps:)//p*lay+.go,ogl-e.c.om//sto0re/1app2s/d3eta4ils5?id6="));
            // The activity's own package name completes the URI, so the page opened is for the
            // running app.
            sb.append(activity.getPackageName());
            intent.setData(Uri.parse(sb.toString()));
            intent.setPackage(AppHelper.removeMarkers("com(.an)dro*id.+ven,din-g"));
            // An ActivityNotFoundException, thrown when no activity in the target package handles
            // the intent, lands in the catch below.
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
