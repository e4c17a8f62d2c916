/*
 * Immutable holder of eight boolean switches, produced by FeatureFlagReader and consumed by
 * LogSetupTask. Equality and hashing cover all eight fields in declaration order, and toString
 * renders them as a labelled list.
 */
package app.call3;

import app.crash.launch.TextBuilders;
import app.format.BooleanAppender;
import app.text.StringDecoder;

public final class FeatureFlags {
    public final boolean primaryEnabled;

    public final boolean secondaryEnabled;

    public final boolean tertiaryEnabled;

    public final boolean quaternaryEnabled;

    public final boolean quinaryEnabled;

    public final boolean senaryEnabled;

    public final boolean septenaryEnabled;

    public final boolean octonaryEnabled;

    /**
     * Parameters map one-to-one in order, z to primaryEnabled through z8 to octonaryEnabled.
     * Callers pass them positionally, so swapping two arguments compiles but changes behaviour.
     */
    public FeatureFlags(boolean z, boolean z2, boolean z3, boolean z4, boolean z5, boolean z6, boolean z7, boolean z8) {
        this.primaryEnabled = z;
        this.secondaryEnabled = z2;
        this.tertiaryEnabled = z3;
        this.quaternaryEnabled = z4;
        this.quinaryEnabled = z5;
        this.senaryEnabled = z6;
        this.septenaryEnabled = z7;
        this.octonaryEnabled = z8;
    }

    /**
     * Two instances are equal only when all eight fields match; the checks stop at the first field
     * that differs.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FeatureFlags)) {
            return false;
        }
        FeatureFlags featureFlags = (FeatureFlags) obj;
        if (this.primaryEnabled != featureFlags.primaryEnabled) {
            return false;
        }
        if (this.secondaryEnabled != featureFlags.secondaryEnabled) {
            return false;
        }
        if (this.tertiaryEnabled != featureFlags.tertiaryEnabled) {
            return false;
        }
        if (this.quaternaryEnabled != featureFlags.quaternaryEnabled) {
            return false;
        }
        if (this.quinaryEnabled != featureFlags.quinaryEnabled) {
            return false;
        }
        if (this.senaryEnabled != featureFlags.senaryEnabled) {
            return false;
        }
        if (this.septenaryEnabled != featureFlags.septenaryEnabled) {
            return false;
        }
        return this.octonaryEnabled == featureFlags.octonaryEnabled;
    }

    public final int hashCode() {
        // Folds the fields as h = h * 31 + Boolean.hashCode(next), starting with primaryEnabled,
        // where Boolean.hashCode gives 1231 for true and 1237 for false. With primary true and
        // secondary false, the first step gives 1231 * 31 + 1237 = 39398. Later multiplications
        // overflow int and wrap silently, as Java int arithmetic does.
        return Boolean.hashCode(this.octonaryEnabled) + ((Boolean.hashCode(this.septenaryEnabled) + ((Boolean.hashCode(this.senaryEnabled) + ((Boolean.hashCode(this.quinaryEnabled) + ((Boolean.hashCode(this.quaternaryEnabled) + ((Boolean.hashCode(this.tertiaryEnabled) + ((Boolean.hashCode(this.secondaryEnabled) + (Boolean.hashCode(this.primaryEnabled) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // Each BooleanAppender call gets one field and a label string. octonaryEnabled goes last,
        // to TextBuilders.appendPair with ')' as the closing character.
        sb.append(StringDecoder.removeMarkers("Gol(den)Eye*Clo+udC,onf-ig(.isJ/ava0Cra1shE2nab3le="));

        BooleanAppender.append(sb, this.primaryEnabled, ", i(sAn)rCa*nar+yEn,abl-e=");
        BooleanAppender.append(sb, this.secondaryEnabled, ", i(sTr)aff*icM+oni,tor-Gaz.eEn/abl0e=");
        BooleanAppender.append(sb, this.tertiaryEnabled, ", i(sTr)ace*Ena+ble,=");
        BooleanAppender.append(sb, this.quaternaryEnabled, ", i(sLa)rge*Ima+geE,nab-le=");
        BooleanAppender.append(sb, this.quinaryEnabled, ", i(sMe)mCa*nar+yGa,zeE-nab.le=");
        BooleanAppender.append(sb, this.senaryEnabled, ", i(sMe)mLe*akE+nab,le=");
        BooleanAppender.append(sb, this.septenaryEnabled, ", i(sNa)tiv*eCr+ash,Ena-ble.=");

        return TextBuilders.appendPair(sb, this.octonaryEnabled, ')');
    }
}
