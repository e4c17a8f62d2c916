/*
 * Value event pairing a tab index with a tab resource id. equals needs both ints to match, and
 * hashCode mixes them so equal events always hash alike.
 */
package app.events3;

import app.format.IntFormatter;
import app.text.AppHelper;

public final class TabSwitchEvent {
    public final int tabIndex;
    public final int tabResId;

    public TabSwitchEvent(int tabIndex2, int tabResId2) {
        this.tabIndex = tabIndex2;
        this.tabResId = tabResId2;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TabSwitchEvent)) {
            return false;
        }
        TabSwitchEvent tabSwitchEvent = (TabSwitchEvent) other;
        if (this.tabIndex != tabSwitchEvent.tabIndex) {
            return false;
        }
        if (this.tabResId != tabSwitchEvent.tabResId) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Computes 31 times tabIndex plus tabResId: 3 and 10 give 93 + 10 = 103. Large resource
        // ids can wrap the int sum, which a hash value tolerates.
        return (Integer.hashCode(this.tabIndex) * 31) + Integer.hashCode(this.tabResId);
    }

    /**
     * Sends tabIndex before tabResId to the helpers, with ')' passed to the final
     * IntFormatter.appendLast call, whose result is returned.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(AppHelper.removeMarkers("Swi(tch)Tab*Eve+nt(,ind-ex="));
        androidx.appcompat.app.EW.Fv(builder, this.tabIndex, ", t(abN)ame*Res+Id=");
        return IntFormatter.appendLast(builder, this.tabResId, ')');
    }
}
