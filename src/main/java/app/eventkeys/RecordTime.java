package app.eventkeys;

import app.analytics2.EventRecord;
import app.text.StringDecoder;

/**
 * Outlined event helper: puts value under key on the event and returns the next key.
 */
public final class RecordTime {
    private RecordTime() {
    }

    public static String recordTime(String value, EventRecord event, String key, String nextKey) {
        event.putParam(key, StringDecoder.removeMarkers(value));
        return StringDecoder.removeMarkers(nextKey);
    }
}
