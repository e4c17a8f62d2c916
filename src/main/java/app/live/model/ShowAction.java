/*
 * Stateless RoomEvent with a shared instance; any two ShowAction objects are equal and hash to the
 * same constant.
 */
package app.live.model;

import app.text.AppHelper;

public final class ShowAction implements RoomEvent {
    public static final ShowAction instance = new ShowAction();

    public final boolean equals(Object other) {
        return this == other || (other instanceof ShowAction);
    }

    public final int hashCode() {
        return -923798084;
    }

    public final String toString() {
        return AppHelper.removeMarkers("Sho(w");
    }
}
