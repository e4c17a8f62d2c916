// Stand-in for the Kochava SDK 5.x events API (com.kochava.tracker.events.Events), which no registry serves.
// Events are not sent anywhere; they are kept in memory for a test to read.
package com.kochava.tracker.events;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class Events {
    private static final Events instance = new Events();

    /** Lock the caller holds while it sends (shrunk name kept as the callers use it). */
    public final Object iZ_5 = new Object();

    private final List<Object[]> sentEvents = new ArrayList<>();

    private Events() {
    }

    public static Events getInstance() {
        return instance;
    }

    /** Sends an event with data (shrunk name kept as the callers use it). */
    public void up(String eventName, JSONObject data) {
        synchronized (iZ_5) {
            qD(eventName, data);
        }
    }

    /** Sends an event with data that may be null (shrunk name kept as the callers use it). */
    public void qD(String eventName, JSONObject data) {
        synchronized (iZ_5) {
            if (eventName != null && !eventName.isEmpty()) {
                sentEvents.add(new Object[] {eventName, data});
            }
        }
    }

    /** Test hook: each sent event as {name, data}. */
    public List<Object[]> getSentEvents() {
        synchronized (iZ_5) {
            return new ArrayList<>(sentEvents);
        }
    }
}
