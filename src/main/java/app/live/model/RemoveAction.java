/*
 * RoomEvent without state, shared through instance; any RemoveAction equals another, and the fixed
 * hash code matches that rule.
 */
package app.live.model;

import app.text.AppHelper;

public final class RemoveAction implements RoomEvent {
    public static final RemoveAction instance = new RemoveAction();

    public final boolean equals(Object other) {
        return this == other || (other instanceof RemoveAction);
    }

    public final int hashCode() {
        return 1256808323;
    }

    public final String toString() {
        return AppHelper.removeMarkers("Rem(ove");
    }
}
