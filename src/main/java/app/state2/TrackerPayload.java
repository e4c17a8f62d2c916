/*
 * Tracker subclass that passes its key, nested payloads and logger straight to TrackerBase, and
 * adds a shared static logger tagged with the payload tracker name.
 */
package app.state2;

import static app.text.StringDecoder.removeMarkers;

import java.util.List;
import app.live.ui3.BottomInsetListener;
import logging.LogPrinter;
import logging.TaggedLogger;
import logging.Defaults;
import tracker.TrackerBase;
import jobs.VersionInfo;

/**
 * Tracker that logs under the payload tracker name.
 */
public final class TrackerPayload extends TrackerBase {
    /**
     * Declared above the static block so it is already assigned when that block builds the logger
     * tag.
     */
    public static final String TRACKER_NAME = VersionInfo.payloadKey;
    public static final TaggedLogger LOGGER;

    static {
        final LogPrinter printer = Defaults.getPrinter();
        LOGGER = BottomInsetListener.createPair(printer, printer, removeMarkers("Tra(cke)r"), TRACKER_NAME);
    }

    public TrackerPayload(String payloadKey, List nestedPayloads,
                          TaggedLogger logger) {
        super(payloadKey, nestedPayloads, logger);
    }
}
