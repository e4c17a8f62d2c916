// Stand-in for the NetEase IM SDK's APM event store (vendored SDK, not in the tree; no registry serves it).
// Written from its callers: ApmEventTracker$2 (addAll, count, clear) and the ApmEventTracker stand-in (add, take).
// It keeps the recorded events in memory, in recording order; the callers cap it at 10000 events.
package com.netease.nimlib.apm.event.store;

import java.util.ArrayList;
import java.util.List;

/** The events recorded and not yet reported. */
public final class EventStore {

    private static final List<Object> events = new ArrayList<>();

    private EventStore() {
    }

    /** Stores one event after those already held. */
    public static synchronized void add(Object event) {
        events.add(event);
    }

    /** Stores the given events after those already held; a null list adds nothing. */
    public static synchronized void addAll(List<?> list) {
        if (list != null) {
            events.addAll(list);
        }
    }

    /** How many events are held. */
    public static synchronized int count() {
        return events.size();
    }

    /** Drops every held event. */
    public static synchronized void clear() {
        events.clear();
    }

    /** Removes and returns the oldest events, at most max of them. */
    public static synchronized List<Object> take(int max) {
        int n = Math.min(Math.max(max, 0), events.size());
        List<Object> head = events.subList(0, n);
        List<Object> taken = new ArrayList<>(head);
        head.clear();
        return taken;
    }
}
