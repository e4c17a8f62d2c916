package markers;

import app.listen.Marker;
import app.time.Timestamp;

/**
 * A marker that is told the time range a session plays. StartTask hands both of a
 * TranscodeManager's callbacks (startCallback, stopCallback) the session's start and end, before
 * any engine work.
 *
 * Worked out from its caller: StartTask casts each non-null callback to this type and calls
 * onRange(startTime, endTime).
 */
public interface TimedMarker extends Marker {
    void onRange(Timestamp start, Timestamp end);
}
