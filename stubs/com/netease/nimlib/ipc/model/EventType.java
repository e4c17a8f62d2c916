// Stand-in for the NetEase IM SDK's binder-death event source enum com.netease.nimlib.ipc.model.EventType (vendored
// SDK; no registry serves it). BinderDeathEvent names the same enum EventSource; it points here. Written from its
// callers: EventQueue (one queue per LOCAL / REMOTE side; any other type picks the side by process) and
// BinderDeathEvent (DEFAULT when none is given; stored in JSON as getValue(), read back with fromValue). Nothing in
// the tree fixes the numbers, so they follow the order.
package com.netease.nimlib.ipc.model;

/** Which side of the SDK's process link an event was recorded on. */
public enum EventType {
    DEFAULT(0),
    LOCAL(1),
    REMOTE(2);

    private final int value;

    EventType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The type with this value; DEFAULT for a value no type has. */
    public static EventType fromValue(int value) {
        for (EventType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return DEFAULT;
    }
}
