package app;

import app.analytics2.EventRecord;
import app.text.AppHelper;

/**
 * Outlined puts of two parameters into an event.
 */
public final class EventParams {
    private EventParams() {
    }

    /** Puts value under key, then second value under the second key. */
    public static void put(String value, EventRecord event, String key, String secondKey, String secondValue) {
        event.putParam(key, AppHelper.removeMarkers(value));
        event.putParam(AppHelper.removeMarkers(secondKey), secondValue);
    }
}
