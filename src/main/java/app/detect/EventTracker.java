/*
 * Sends named technology-category events through a request taken from the service locator's
 * request factory, and puts one fixed marker-stripped key and value on each request before the
 * caller's parameters. reportAction and reportActionNow run the same steps and skip empty action
 * names. reportActionNow also sets priority 1, and reportWithParams turns Kotlin pairs into a map
 * for reportAction.
 */
package app.detect;

import logging.Logger;

import app.api4.RequestFactory;
import app.di3.EventCategory;
import app.di3.ServiceLocator;
import app.statistics.ReportBuilder;

import kotlin.collections.MapsKt;
import kotlin.Pair;

import app.text.StringDecoder.AppHelper;

import java.util.Map;

public final class EventTracker {
    public static final String TAG = "GE#".concat(AppHelper.removeMarkers("Gol(den)Eye*Sta+t"));

    /**
     * A null action throws NullPointerException from length() before anything is logged or built.
     */
    public static void reportAction(String action, Map params) {
        if (action.length() == 0) {
            return;
        }
        Logger.INSTANCE.debug(TAG, "action -> " + action + " params -> " + params);
        // The service holder's value is cast to RequestFactory, so any other type stored there
        // throws ClassCastException.
        ReportBuilder request = ((RequestFactory) ServiceLocator.INSTANCE.getServiceHolder().getValue()).createRequest(action, EventCategory.TECHNOLOGY);
        request.put(AppHelper.removeMarkers("cve(r"), AppHelper.removeMarkers("1.1(.19"));
        request.putAll(params);
        request.send();
    }

    public static void reportActionNow(String action, Map params) {
        if (action.length() == 0) {
            return;
        }
        Logger.INSTANCE.debug(TAG, "action -> " + action + " params -> " + params);
        ReportBuilder request = ((RequestFactory) ServiceLocator.INSTANCE.getServiceHolder().getValue()).createRequest(action, EventCategory.TECHNOLOGY);
        request.put(AppHelper.removeMarkers("cve(r"), AppHelper.removeMarkers("1.1(.19"));
        request.putAll(params);
        // The only difference from reportAction is this priority of 1, set before send().
        request.setPriority(1);
        request.send();
    }

    public static void reportWithParams(String action, Pair... params) {
        // mapOf keeps the order of the pairs, and for a repeated key the last pair's value wins.
        reportAction(action, MapsKt.mapOf(params));
    }

}
