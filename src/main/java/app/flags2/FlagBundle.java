/*
 * Immutable value of three booleans with field-by-field equality. Its hash is built the way
 * generated data classes build theirs, and its toString writes each flag after a label.
 */
package app.flags2;

import app.crash.launch.TextBuilders;

import app.format.BooleanAppender;

import app.text.AppHelper;

public final class FlagBundle {
    public final boolean primary;
    public final boolean secondary;
    public final boolean tertiary;

    public FlagBundle(boolean primary, boolean secondary, boolean tertiary) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FlagBundle)) {
            return false;
        }
        FlagBundle bundle = (FlagBundle)other;
        // Fields are compared in declaration order, and the first difference returns false.
        if (primary != bundle.primary) {
            return false;
        }
        if (secondary != bundle.secondary) {
            return false;
        }
        if (tertiary != bundle.tertiary) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are Boolean.hashCode's values for true and false. With all three flags
        // true the result is (1231*31+1231)*31+1231 = 1,222,383. With all three false it is
        // 1,228,341.
        int p = primary ? 1231 : 1237;
        int s = secondary ? 1231 : 1237;
        int t = tertiary ? 1231 : 1237;
        return (p * 31 + s) * 31 + t;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // Writes an opening label, then each flag through BooleanAppender with its own literal
        // label. TextBuilders.appendPair adds tertiary and a ')' and gives back the String that is
        // returned.
        sb.append(AppHelper.removeMarkers("UIC(onf)igu*re(+isD,ark-The.meF/lav0or="));
        BooleanAppender.appendBoolean(sb, primary, ", i(sIm)Dar*kTh+eme,=");
        BooleanAppender.appendBoolean(sb, secondary, ", i(sDu)alC*olo+rTh,eme-=");
        return TextBuilders.appendPair(sb, tertiary, ')');
    }
}
