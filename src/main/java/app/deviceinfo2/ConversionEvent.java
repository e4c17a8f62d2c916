/*
 * Describes one collectable item: its name, its category, three flags and the event types it
 * applies to. The two factories fix the category. They map their boolean arguments onto the
 * constructor's flags by position, as set out below.
 */
package app.deviceinfo2;

import java.util.ArrayList;
import java.util.Arrays;

import app.state2.EventType;

public final class ConversionEvent {

    public final String name;
    public final DataCategory type;
    public final boolean isPrimary;
    public final boolean isTracked;
    public final boolean isCritical;
    public final ArrayList<EventType> events;

    public ConversionEvent(String name, DataCategory type, boolean isPrimary, boolean isTracked, boolean isCritical, EventType... events) {
        this.name = name;
        this.type = type;
        this.isPrimary = isPrimary;
        this.isTracked = isTracked;
        this.isCritical = isCritical;
        // The varargs are copied into a new list, so later writes to the caller's array do not
        // change events.
        this.events = new ArrayList<>(Arrays.asList(events));
    }

    public final static ConversionEvent createEnvelope(String name, boolean isPrimary, boolean isTracked, EventType... events) {
        return new ConversionEvent(name, DataCategory.Envelope, isPrimary, isTracked, false, events);
    }

    /**
     * createData always sets isPrimary to true, passes hasEvents into isTracked and passes
     * isTracked into isCritical. createEnvelope always sets isCritical to false.
     */
    public final static ConversionEvent createData(String name, boolean hasEvents, boolean isTracked, EventType... events) {
        return new ConversionEvent(name, DataCategory.Data, true, hasEvents, isTracked, events);
    }
}
