/*
 * Tracker event type for page views, fixed from a VersionInfo constant, with one class-wide logger
 * created at load time; construction goes unchanged to TrackerBase.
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

public final class PageViewEvent extends TrackerBase {
    public static final String EVENT_TYPE = VersionInfo.PAGE_VIEW;
    public static final TaggedLogger LOGGER;

    static {
        LogPrinter printer = Defaults.getPrinter();
        // The same printer fills both slots of the pair, tagged with the tracker name and this
        // event type.
        LOGGER = BottomInsetListener.createPair(
                printer, printer,
                removeMarkers("Tra(cke)r"), EVENT_TYPE);
    }

    public PageViewEvent(String name, List history, TaggedLogger logger) {
        super(name, history, logger);
    }
}
