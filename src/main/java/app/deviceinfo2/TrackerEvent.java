/*
 * A tracker subclass that hands its constructor arguments straight to TrackerBase. A shared
 * TaggedLogger is built once in the static initializer from the default printer, a label and the
 * version string.
 */
package app.deviceinfo2;

import java.util.List;

import app.live.ui3.BottomInsetListener;
import app.text.AppHelper;
import logging.LogPrinter;
import logging.TaggedLogger;
import logging.Defaults;
import tracker.TrackerBase;
import jobs.VersionInfo;

public final class TrackerEvent extends TrackerBase {

    public final static TaggedLogger trackerPolicy;
    public final static String trackerName = VersionInfo.version;

    static {
        LogPrinter printer = Defaults.getPrinter();
        String label = AppHelper.removeMarkers("Tra(cke)r");
        // The same printer fills both printer arguments of createPair.
        trackerPolicy = BottomInsetListener.createPair(printer, printer, label, trackerName);
    }

    public TrackerEvent(String prefix, List<String> trackCategories, TaggedLogger logger) {
        super(prefix, trackCategories, logger);
    }
}
