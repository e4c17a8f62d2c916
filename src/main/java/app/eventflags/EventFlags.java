package app.eventflags;

import app.analytics2.EventRecord;
import app.text.AppHelper;

/**
 * Puts a boolean flag on an event and hands back the next parameter's key.
 */
public final class EventFlags {
    private EventFlags() {
    }

    /**
     * Puts flag (as text) under key, and returns nextKey through removeMarkers.
     */
    public static String putAndNextKey(boolean flag, EventRecord event, String key, String nextKey) {
        event.putParam(key, String.valueOf(flag));
        return AppHelper.removeMarkers(nextKey);
    }
}
