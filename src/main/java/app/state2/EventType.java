package app.state2;

import android.net.Uri;

import app.net4.NetFactory;

/**
 * Kind of tracker event (install, session begin/end, custom event, push token, attribution, ...) that
 * TrackedEvent carries, with the key it is stored under and the action it reports. No caller or data file
 * fixes the keys or the actions: each is the constant's own name, and the constants are in order of first use.
 */
public enum EventType {
    Install,
    GetAttribution,
    Init,
    Update,
    Event,
    SessionBegin,
    SessionEnd,
    PushTokenAdd,
    PushTokenRemove,
    Click,
    Smartlink,
    IdentityLink;

    /** Every event type; the tracker's collection rules that apply to all events list these. */
    public static final EventType[] ALL_TRACKING = values();

    /**
     * How many send addresses a type rotates through when sends fail. toUri gives a type one
     * address (the server NetFactory names), so a rotation goes round after one step; nothing in
     * the tree gives a longer list (our own number).
     */
    public static final int ADDRESS_COUNT = 1;

    private static final long DAY_MILLIS = 24L * 60L * 60L * 1000L;

    /** The address index in use, the day (days since the epoch) the rotation began, the index it began at. */
    private int rotationIndex;
    private int rotationDate;
    private int rotationStart;
    /** Set once the failed sends have gone round every address since the rotation began. */
    private boolean rotated;

    /**
     * Restores the rotation a job stored (JobInit.onStart passes InitStore's rotation index and
     * day and the init response's received time). It resumes at index only on the day it began and
     * while an init response is stored; otherwise (a new day, no response, an index out of range)
     * it starts over at the first address today. Either way it has not gone round yet.
     */
    public final synchronized void configure(int index, int date, long receivedTimeMillis) {
        int today = (int) (System.currentTimeMillis() / DAY_MILLIS);
        if (date == today && receivedTimeMillis > 0L && index >= 0 && index < ADDRESS_COUNT) {
            rotationIndex = index;
        } else {
            rotationIndex = 0;
        }
        rotationDate = today;
        rotationStart = rotationIndex;
        rotated = false;
    }

    /** After a failed send: moves to the next address; coming back to the first one tried marks the rotation as gone round. */
    public final synchronized void update() {
        rotationIndex = (rotationIndex + 1) % ADDRESS_COUNT;
        if (rotationIndex == rotationStart) {
            rotated = true;
        }
    }

    /** The index of the address in use. */
    public final synchronized int getIndex() {
        return rotationIndex;
    }

    /** The day (days since the epoch) the rotation began. */
    public final synchronized int getDate() {
        return rotationDate;
    }

    /** Whether failed sends have gone round every address since the rotation began. */
    public final synchronized boolean isRotated() {
        return rotated;
    }

    /** The key this type is stored under in a saved event (see fromKey). */
    public final String getKey() {
        return name();
    }

    /** The action value reported for this type. */
    public final String getAction() {
        return name();
    }

    /** The type stored under key, or null when no type has that key. */
    public static EventType fromKey(String key) {
        if (key == null) {
            return null;
        }
        for (EventType type : values()) {
            if (type.getKey().equals(key)) {
                return type;
            }
        }
        return null;
    }

    /**
     * The type whose code is code, or null when none has it. A type's code is its position in
     * this enum (Install 0, GetAttribution 1, ...): nothing in the tree gives other numbers.
     */
    public static EventType fromCode(int code) {
        EventType[] types = values();
        return code >= 0 && code < types.length ? types[code] : null;
    }

    /**
     * Where an event of this type is sent when it carries no URL of its own: the server that NetFactory
     * names (the type's key, then name when not empty), or Uri.EMPTY when no server is set.
     */
    public final synchronized Uri toUri(String name) {
        String server = NetFactory.serverOverride();
        if (server == null) {
            return Uri.EMPTY;
        }
        Uri.Builder builder = Uri.parse(server).buildUpon().appendPath(getKey());
        if (name != null && !name.isEmpty()) {
            builder.appendPath(name);
        }
        return builder.build();
    }
}
