package app.state2;

import static app.text.StringDecoder.removeMarkers;

import java.util.List;
import logfactory.Logger;
import logging.LogPrinter;
import logging.TaggedLogger;
import logsetup.LogDefaults;
import tracker.TrackerBase;
import tracker.TrackerIds;

/**
 * Tracker that logs under the payload tracker name.
 */
public final class TrackerPayload extends TrackerBase {
    public static final String TRACKER_NAME = TrackerIds.PAYLOAD;
    public static final TaggedLogger LOGGER;

    static {
        final LogPrinter printer = LogDefaults.printer();
        // The tag is TRACKER_NAME as is; it is declared above this block, so it is set before the
        // logger is built.
        LOGGER = Logger.create(printer, printer, removeMarkers("Tra(cke)r"), TRACKER_NAME);
    }

    public TrackerPayload(String payloadKey, List nestedPayloads,
                          TaggedLogger logger) {
        super(payloadKey, nestedPayloads, logger);
    }
}
