/*
 * Value event holding one int index, equal to another TabIndexEvent only when the indexes match.
 * hashCode is the index itself, so index 4 hashes to 4.
 */
package app.events3;

import app.format.IntFormatter;
import app.text.AppHelper;

public final class TabIndexEvent {
    public final int index;

    public TabIndexEvent(int index2) {
        this.index = index2;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TabIndexEvent)) {
            return false;
        }
        return this.index == ((TabIndexEvent) other).index;
    }

    public int hashCode() {
        return Integer.hashCode(this.index);
    }

    public String toString() {
        // Hands the builder, index and ')' to IntFormatter.appendLast and returns its result.
        return IntFormatter.appendLast(new StringBuilder().append(AppHelper.removeMarkers("Tab(Sel)ect*edE+ven,t(t-abN.ame/=")), this.index, ')');
    }
}
