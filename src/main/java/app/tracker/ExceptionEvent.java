/*
 * Tracker event type for exceptions. It takes its type from a VersionInfo constant, builds one
 * shared tagged logger when the class loads, and passes construction straight to TrackerBase.
 */
package app.tracker;

import app.live.ui3.BottomInsetListener;
import logging.Defaults;
import logging.LogPrinter;
import logging.TaggedLogger;
import jobs.VersionInfo;
import tracker.TrackerBase;

import java.util.List;

import static app.text.AppHelper.removeMarkers;

public final class ExceptionEvent extends TrackerBase {

    public static final String EVENT_TYPE = VersionInfo.EXCEPTION;
    public static final TaggedLogger LOGGER;

    static {
        LogPrinter printer = Defaults.getPrinter();
        // The same printer fills both slots of the pair, tagged with the tracker name and this
        // event type.
        LOGGER = BottomInsetListener.createPair(
                printer, printer,
                removeMarkers("Tra(cke)r"), EVENT_TYPE);
    }

    public ExceptionEvent(String componentName, List activityNames, TaggedLogger logger) {
        super(componentName, activityNames, logger);
    }
}
