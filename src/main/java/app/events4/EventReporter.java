package app.events4;

import app.audio2.Logger;
import app.text.StringDecoder;

/**
 * Reports how the app was closed (close type and the phase that reports it: when the close is
 * triggered, or on the next start); the line goes to the app log under the close-app reporter tag.
 */
public final class EventReporter {
    private EventReporter() {
    }

    public static void report(String closeType, String phase) {
        Logger.INSTANCE.info(StringDecoder.removeMarkers("Clo(seA)ppR*epo+rte,r"), closeType + " " + phase);
    }
}
