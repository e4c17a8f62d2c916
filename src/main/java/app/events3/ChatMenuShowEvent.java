/*
 * Immutable event pairing a list index with a visibility flag, with equals, hashCode and toString
 * all built from both fields. Two events with the same index and flag compare equal and hash
 * alike.
 */
package app.events3;

import app.crash.launch.ListFieldFormatter;
import app.text.AppHelper;

public final class ChatMenuShowEvent {
    public final int listIndex;
    public final boolean visible;

    public ChatMenuShowEvent(int listIndex2, boolean visible2) {
        this.listIndex = listIndex2;
        this.visible = visible2;
    }

    /**
     * Equal only to another ChatMenuShowEvent whose index and flag both match; the class is final,
     * so no subclass can break symmetry.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatMenuShowEvent)) {
            return false;
        }
        ChatMenuShowEvent chatMenuShowEvent = (ChatMenuShowEvent) other;
        if (this.listIndex != chatMenuShowEvent.listIndex) {
            return false;
        }
        return this.visible == chatMenuShowEvent.visible;
    }

    public int hashCode() {
        // Mixes as 31 times the index plus the boolean's hash: index 2 and true give 62 + 1231 =
        // 1293.
        return (Integer.hashCode(this.listIndex) * 31) + Boolean.hashCode(this.visible);
    }

    /**
     * Starts from a label cleaned by AppHelper.removeMarkers, then hands the builder and fields to
     * helper calls; the last returns the finished string.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(AppHelper.removeMarkers("Cha(tLi)stM*enu+Sho,wEv-ent.(in/dex0="));
        androidx.appcompat.app.EW.Fv(builder, this.listIndex, ", i(sVi)sib*le=");
        return ListFieldFormatter.appendLast(builder, this.visible, ')');
    }
}
