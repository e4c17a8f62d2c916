// Stand-in for the casual-game SDK's event report (EventReporter); no report server: events go to the log.
// Written from its caller in this tree (app.game2.GameLoader).
package unnamed;

import android.util.Log;

/**
 * The casual game SDK's event report, the part GameLoader calls when a game starts. The SDK's own
 * report server is outside the tree, so the event goes to the log.
 */
public final class EventReporter {

    private static final String TAG = EventReporter.class.getSimpleName();

    private EventReporter() {
    }

    /** Reports {@code count} occurrences of {@code event} with its value. */
    public static void reportEvent(String event, String value, int count) {
        Log.i(TAG, event + " " + value + " " + count);
    }
}
