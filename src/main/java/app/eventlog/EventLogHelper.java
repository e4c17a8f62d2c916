package app.eventlog;

import android.util.Log;

import app.analytics2.EventRecord;
import app.text.AppHelper;

/**
 * Small helpers for event parameters and flag log lines.
 */
public final class EventLogHelper {
    private EventLogHelper() {
    }

    /**
     * Puts two parameters on the event; the second key goes through removeMarkers.
     */
    public static void putPair(EventRecord event, String key, String value, String secondKey, String secondValue) {
        event.putParam(key, value);
        event.putParam(AppHelper.removeMarkers(secondKey), secondValue);
    }

    /**
     * Appends the flag to the builder's text and logs the line under tag.
     */
    public static void logFlag(StringBuilder sb, boolean flag, String tag) {
        sb.append(flag);
        Log.i(tag, sb.toString());
    }
}
