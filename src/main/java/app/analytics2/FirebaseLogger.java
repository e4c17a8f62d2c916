/*
 * Sends analytics events to Firebase Analytics, gated by a flag read once from ProfileDataSource
 * when the class loads. logPurchase logs the amount through Logger, packs a fixed currency, the
 * amount and an item id into a Bundle, and passes it to logEvent3. logEvent3 either drops the
 * event with a debug log or hands it to the FirebaseAnalytics instance for the application.
 */
package app.analytics2;

import app.locator.ResourceHelper;

import app.audio2.Logger;

import app.core2.CoreApplication;

import profile2.ProfileDataSource;

import app.text.AppHelper;

import android.app.Application;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class FirebaseLogger {
    /**
     * Set once in the static initializer, so later changes in ProfileDataSource are not seen.
     */
    public static final boolean analyticsEnabled;

    static {
        Object sService = ResourceHelper.requireService(ProfileDataSource.class);
        analyticsEnabled = ((ProfileDataSource) sService).isFirebaseSupported();
    }

    public static void logPurchase(double value, String itemId) {
        Bundle bundle = new Bundle();
        Logger logger = Logger.INSTANCE;
        String tag = AppHelper.removeMarkers("dq-(fb");
        String msg = AppHelper.removeMarkers("dq-(pay) pu*rch+ase,,va-lue.=") + value;
        Logger.info(tag, msg);
        bundle.putString(AppHelper.removeMarkers("cur(ren)cy"), AppHelper.removeMarkers("USD"));
        bundle.putDouble(AppHelper.removeMarkers("val(ue"), value);
        // A null item id is replaced, so the Bundle always carries a String under the item key.
        if (itemId == null) {
            itemId = AppHelper.removeMarkers("");
        }
        bundle.putString(AppHelper.removeMarkers("ite(m_i)d"), itemId);
        String eventName = AppHelper.removeMarkers("pur(cha)se");
        logEvent3(eventName, bundle);
    }

    /**
     * When analyticsEnabled is false, the event is logged at debug level with the flag and the
     * bundle and never reaches Firebase.
     */
    public static void logEvent3(String eventName, Bundle params) {
        if (!analyticsEnabled) {
            Logger logger = Logger.INSTANCE;
            String tag = AppHelper.removeMarkers("dq-(fb");
            String msg = AppHelper.removeMarkers("log(Eve)nt *IS_+SUP,POR-T_G.P=") + analyticsEnabled + AppHelper.removeMarkers(",bu(ndl)e=") + params;
            logger.debug(tag, msg);
            return;
        }
        Application appContext = CoreApplication.appInstance;
        if (appContext == null) {
            appContext = null;
        }
        // Uses CoreApplication.appInstance as the context, so this relies on that field being set
        // by the time enabled events are logged.
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(appContext);
        analytics.logEvent(eventName, params);
    }
}
