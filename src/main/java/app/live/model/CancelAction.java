/*
 * Stateless RoomEvent with one shared instance; equality is by type, and the constant hash code
 * keeps equal objects hashing alike.
 */
package app.live.model;

import app.text.AppHelper;

public final class CancelAction implements RoomEvent {
    public static final CancelAction instance = new CancelAction();

    public final boolean equals(Object other) {
        return this == other || (other instanceof CancelAction);
    }

    public final int hashCode() {
        return -1435921095;
    }

    public final String toString() {
        return AppHelper.removeMarkers("Can(cel");
    }
}
