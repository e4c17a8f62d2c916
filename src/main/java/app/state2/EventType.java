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
