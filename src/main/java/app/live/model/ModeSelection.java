/*
 * Gson model of one mode choice, made of an int type and a selected flag, with value equality over
 * both fields; only the type has a getter.
 */
package app.live.model;

import app.crash.launch.TextBuilders;

import app.text.AppHelper;

import com.google.gson.annotations.SerializedName;

public final class ModeSelection {
    @SerializedName("mode_type")
    private int modeType;

    @SerializedName("selected")
    private boolean selected;

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ModeSelection)) {
            return false;
        }
        ModeSelection other = (ModeSelection) object;
        if (this.modeType != other.modeType) {
            return false;
        }
        return this.selected == other.selected;
    }

    public final int hashCode() {
        // True maps to 1231 and false to 1237, as Boolean.hashCode does, so modeType 2 with
        // selected true gives 2*31+1231 = 1293.
        return ((this.modeType * 31) + (this.selected ? 1231 : 1237));
    }

    public final int getModeType() {
        return this.modeType;
    }

    /**
     * Passes the builder through two helpers in turn and returns what the second produces.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(AppHelper.removeMarkers("Mod(eTy)peL*ist+(mo,deT-ype.="));
        androidx.appcompat.app.EW.Fv(sb, this.modeType, ", s(ele)cte*d=");
        return TextBuilders.appendPair(sb, this.selected, ')');
    }
}
