/*
 * Immutable value that holds nine colors packed as long values. equals checks each color with
 * GiftAction.colorEquals. hashCode folds the colors with HashCombiner in constructor order, ending
 * with shadowColor. toString writes each color with a label into one StringBuilder. Because of
 * this, equality and hashing follow GiftAction's color rules, not plain long comparison.
 */
package app.theme;

import graphics.GiftAction;

import app.text.AppHelper;

import app.hash.HashCombiner;

import app.buttons.ButtonHelpers;

public final class ColorScheme {
    /**
     * All nine colors are stored as packed longs. Any field added here must also be added to
     * equals, hashCode and toString to keep the three consistent.
     */
    public final long colorAccent;
    public final long colorPrimary;
    public final long background;
    public final long gradientEnd;
    public final long gradientStart;
    public final long shadowColor;
    public final long textPrimary;
    public final long textSecondary;
    public final long textTertiary;

    /**
     * The parameter order differs from the field declaration order: colorPrimary comes first, and
     * background and shadowColor come last. All nine are longs passed by position, so swapping two
     * arguments still compiles.
     */
    public ColorScheme(long colorPrimary, long colorAccent, long gradientStart, long gradientEnd, long textPrimary, long textSecondary, long textTertiary, long background, long shadowColor) {
        this.colorPrimary = colorPrimary;
        this.colorAccent = colorAccent;
        this.gradientStart = gradientStart;
        this.gradientEnd = gradientEnd;
        this.textPrimary = textPrimary;
        this.textSecondary = textSecondary;
        this.textTertiary = textTertiary;
        this.background = background;
        this.shadowColor = shadowColor;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Any non-ColorScheme object, including null, is unequal.
        if (!(other instanceof ColorScheme)) {
            return false;
        }
        ColorScheme colorScheme = (ColorScheme)other;
        // Compares all nine colors through GiftAction.colorEquals. The first mismatch returns
        // false.
        if (!GiftAction.colorEquals(colorPrimary, colorScheme.colorPrimary)) {
            return false;
        }
        if (!GiftAction.colorEquals(colorAccent, colorScheme.colorAccent)) {
            return false;
        }
        if (!GiftAction.colorEquals(gradientStart, colorScheme.gradientStart)) {
            return false;
        }
        if (!GiftAction.colorEquals(gradientEnd, colorScheme.gradientEnd)) {
            return false;
        }
        if (!GiftAction.colorEquals(textPrimary, colorScheme.textPrimary)) {
            return false;
        }
        if (!GiftAction.colorEquals(textSecondary, colorScheme.textSecondary)) {
            return false;
        }
        if (!GiftAction.colorEquals(textTertiary, colorScheme.textTertiary)) {
            return false;
        }
        if (!GiftAction.colorEquals(background, colorScheme.background)) {
            return false;
        }
        if (!GiftAction.colorEquals(shadowColor, colorScheme.shadowColor)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Chains every field through combine, starting from colorPrimary, and adds
        // shadowColor's hash last. It must cover the same fields as equals, so equal schemes hash
        // alike.
        return GiftAction.colorHashCode(shadowColor) + HashCombiner.combine(background, HashCombiner.combine(textTertiary, HashCombiner.combine(textSecondary, HashCombiner.combine(textPrimary, HashCombiner.combine(gradientEnd, HashCombiner.combine(gradientStart, HashCombiner.combine(colorAccent, GiftAction.colorHashCode(colorPrimary) * 31, 31), 31), 31), 31), 31), 31), 31);
    }

    /**
     * Starts with a literal prefix and then adds the colors in constructor order.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(AppHelper.removeMarkers("Dat(ing)Col*orS+che,me(-pri.mar/y="));
        // Each appendColor call takes one color, the shared builder and a literal label string.
        // The results accumulate in sb in call order.
        ButtonHelpers.appendColor(colorPrimary, sb, ", c(olo)rPr*ima+ryD,ark-=");
        ButtonHelpers.appendColor(colorAccent, sb, ", c(olo)rAc*cen+t=");
        ButtonHelpers.appendColor(gradientStart, sb, ", g(rad)ien*tSt+art,=");
        ButtonHelpers.appendColor(gradientEnd, sb, ", g(rad)ien*tEn+d=");
        ButtonHelpers.appendColor(textPrimary, sb, ", t(ext)Pri*mar+y=");
        ButtonHelpers.appendColor(textSecondary, sb, ", t(ext)Sec*ond+ary,=");
        ButtonHelpers.appendColor(textTertiary, sb, ", t(ext)Ter*tia+ry=");
        ButtonHelpers.appendColor(background, sb, ", b(ack)gro*und+=");
        // The last color is appended straight from GiftAction.colorToString, and a ')' then closes
        // the text.
        sb.append((Object) GiftAction.colorToString(shadowColor));
        sb.append(')');
        return sb.toString();
    }
}
