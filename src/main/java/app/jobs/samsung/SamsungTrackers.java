/*
 * Holds one shared tagged logger, built once in the static initializer from the default printer,
 * which is passed twice, and a fixed tag.
 */
package app.jobs.samsung;

import app.live.ui3.BottomInsetListener;
import app.text.AppHelper;
import logging.LogPrinter;
import logging.TaggedLogger;
import logging.Defaults;

public final class SamsungTrackers {

    public static final TaggedLogger tracker;

    static {
        LogPrinter createPrinter = Defaults.getPrinter();
        tracker = BottomInsetListener.createPair(createPrinter, createPrinter, AppHelper.removeMarkers("Tra(cke)r"), AppHelper.removeMarkers("Sam(sun)gUt*il"));
    }
}
