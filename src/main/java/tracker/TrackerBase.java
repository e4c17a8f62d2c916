package tracker;

import java.util.List;

import logging.TaggedLogger;

/**
 * Base of the tracker's named parts (app.state2.TrackerPayload, app.deviceinfo2.TrackerEvent and
 * app.tracker's page-view, screen-view and exception events). Written from its subclasses, the
 * only callers: each passes its name, the list of names it goes with, and the tagged logger it
 * built under that name in its static block; the base keeps all three.
 */
public abstract class TrackerBase {
    public final String name;
    public final List<String> names;
    public final TaggedLogger logger;

    public TrackerBase(String name, List<String> names, TaggedLogger logger) {
        this.name = name;
        this.names = names;
        this.logger = logger;
    }
}
