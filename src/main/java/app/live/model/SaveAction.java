/*
 * Stateless RoomEvent shared through instance; equality is by type and backed by a constant hash
 * code.
 */
package app.live.model;

import app.text.AppHelper;

public final class SaveAction implements RoomEvent {
    public static final SaveAction instance = new SaveAction();

    public final boolean equals(Object other) {
        return this == other || (other instanceof SaveAction);
    }

    public final int hashCode() {
        return 1308478460;
    }

    public final String toString() {
        return AppHelper.removeMarkers("Sav(e");
    }
}
