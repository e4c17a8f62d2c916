/*
 * Provides the default no-op window handler that the window stylers extend, plus static helpers
 * that send a library event report. report turns its pairs into a map and calls reportEvent.
 * reportEvent logs the event, looks up a ReportBuilder by libType, fills in the event type, the
 * app id, a fixed value and the params, and sends it.
 */
package app.ui.window;

import app.statistics.ReportBuilder;

import android.view.Window;

import java.util.Map;

import app.di3.ServiceLocator;

import app.loader.LoggerFacade;

import unnamed.MiscUtils;

import kotlin.collections.MapsKt;

import kotlin.Pair;

import app.text.AppHelper;

public class EventReporter implements EdgeWindowHandler {
    @Override
    public void applyWindow(Window window) {
    }

    /** Lays nothing out here; the window stylers override it. */
    @Override
    public void applyLayout(BarStyle statusBarStyle, BarStyle navigationBarStyle, Window window, android.view.View view, boolean statusBarDark, boolean navigationBarDark) {
    }

    /**
     * Report lib event
     */
    public static void report(String libType, String eventType, String appId, Pair... params) {
        // When two pairs share a key, Kotlin's mapOf keeps the last value.
        reportEvent(MapsKt.mapOf(params), libType, eventType, appId);
    }
    public static void reportEvent(Map params, String libType, String eventType, String appId) {
        // An empty libType ends the call before any logging or lookup, and a null one throws
        // NullPointerException.
        if (libType.length() == 0) return;
        LoggerFacade.instance.i("30d9560ec", MiscUtils.concatAll("f379fbf3333", libType, "e79680", eventType,  "4dd13982").append(appId).append("e247a1c9").append(params).toString());
        // The service found for libType must be a ReportBuilder, or the cast throws
        // ClassCastException.
        ReportBuilder report = (ReportBuilder) ServiceLocator.lookup(libType);
        report.put(AppHelper.removeMarkers("typ(e"), eventType);
        report.put(AppHelper.removeMarkers("tag(_id"), appId);
        report.put(AppHelper.removeMarkers("cve(r"), AppHelper.removeMarkers("1.4(.11"));
        // params are added after the three fixed fields.
        report.putAll(params);
        report.send();
    }

    public EventReporter() {}

    public EventReporter(int i) {}
}
