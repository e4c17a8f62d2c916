/*
 * Immutable record of a tab position plus two flags, isProgramChange and isFromConfig. equals,
 * hashCode and toString are all built from the three fields, so two states match only when
 * position and both flags agree.
 */
package app.events3;

import app.crash.launch.ListFieldFormatter;
import app.format.BooleanAppender;
import app.text.AppHelper;

public final class TabSelectState {
    public final boolean isFromConfig;
    public final boolean isProgramChange;
    public final int position;

    public TabSelectState(int position2, boolean isProgramChange2, boolean isFromConfig2) {
        this.position = position2;
        this.isProgramChange = isProgramChange2;
        this.isFromConfig = isFromConfig2;
    }

    /**
     * Checks position first, then isProgramChange, then isFromConfig, returning false at the first
     * mismatch.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TabSelectState)) {
            return false;
        }
        TabSelectState tabSelectState = (TabSelectState) other;
        if (this.position != tabSelectState.position) {
            return false;
        }
        if (this.isProgramChange != tabSelectState.isProgramChange) {
            return false;
        }
        if (this.isFromConfig != tabSelectState.isFromConfig) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Folds the fields left to right with multiplier 31: position 1, true, false gives (31 +
        // 1231) * 31 + 1237 = 39122 + 1237 = 40359.
        return ((Integer.hashCode(this.position) * 31) + Boolean.hashCode(this.isProgramChange)) * 31 + Boolean.hashCode(this.isFromConfig);
    }

    /**
     * Fields reach the helper calls in constructor order, position, then isProgramChange, then
     * isFromConfig, with ')' passed to the final call whose result is returned.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(AppHelper.removeMarkers("Mai(nTa)bSe*lec+ted,Eve-nt(.pos/iti0on="));
        androidx.appcompat.app.EW.Fv(builder, this.position, ", i(sNe)edR*equ+est,Con-fig.=");
        BooleanAppender.append(builder, this.isProgramChange, ", i(sPr)ogr*amm+ati,cCh-ang.e=");
        return ListFieldFormatter.appendLast(builder, this.isFromConfig, ')');
    }
}
