package app.theme;

import color.ColorValue;

import app.text.AppHelper;

import hashing.ErrorLogHelper2;

import app.buttons.ButtonHelpers;

public final class ColorScheme {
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
     * Parameter order differs from field declaration order. Callers must pass colors in this
     * order, because all parameters share the type long and a swap would not be caught.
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
        if (!(other instanceof ColorScheme)) {
            return false;
        }
        ColorScheme colorScheme = (ColorScheme)other;
        // Compares all nine colors through ColorValue.colorEquals. The first mismatch returns
        // false.
        if (!ColorValue.colorEquals(colorPrimary, colorScheme.colorPrimary)) {
            return false;
        }
        if (!ColorValue.colorEquals(colorAccent, colorScheme.colorAccent)) {
            return false;
        }
        if (!ColorValue.colorEquals(gradientStart, colorScheme.gradientStart)) {
            return false;
        }
        if (!ColorValue.colorEquals(gradientEnd, colorScheme.gradientEnd)) {
            return false;
        }
        if (!ColorValue.colorEquals(textPrimary, colorScheme.textPrimary)) {
            return false;
        }
        if (!ColorValue.colorEquals(textSecondary, colorScheme.textSecondary)) {
            return false;
        }
        if (!ColorValue.colorEquals(textTertiary, colorScheme.textTertiary)) {
            return false;
        }
        if (!ColorValue.colorEquals(background, colorScheme.background)) {
            return false;
        }
        if (!ColorValue.colorEquals(shadowColor, colorScheme.shadowColor)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Chains every field through combineHash, starting from colorPrimary, and adds
        // shadowColor's hash last. It must cover the same fields as equals, so equal schemes hash
        // alike.
        return ColorValue.colorHash(shadowColor) + ErrorLogHelper2.combineHash(background, ErrorLogHelper2.combineHash(textTertiary, ErrorLogHelper2.combineHash(textSecondary, ErrorLogHelper2.combineHash(textPrimary, ErrorLogHelper2.combineHash(gradientEnd, ErrorLogHelper2.combineHash(gradientStart, ErrorLogHelper2.combineHash(colorAccent, ColorValue.colorHash(colorPrimary) * 31, 31), 31), 31), 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(AppHelper.removeMarkers("Dat(ing)Col*orS+che,me(-pri.mar/y="));
        ButtonHelpers.appendColor(colorPrimary, sb, ", c(olo)rPr*ima+ryD,ark-=");
        ButtonHelpers.appendColor(colorAccent, sb, ", c(olo)rAc*cen+t=");
        ButtonHelpers.appendColor(gradientStart, sb, ", g(rad)ien*tSt+art,=");
        ButtonHelpers.appendColor(gradientEnd, sb, ", g(rad)ien*tEn+d=");
        ButtonHelpers.appendColor(textPrimary, sb, ", t(ext)Pri*mar+y=");
        ButtonHelpers.appendColor(textSecondary, sb, ", t(ext)Sec*ond+ary,=");
        ButtonHelpers.appendColor(textTertiary, sb, ", t(ext)Ter*tia+ry=");
        ButtonHelpers.appendColor(background, sb, ", b(ack)gro*und+=");
        // Only shadowColor is appended directly rather than through appendColor. The closing
        // parenthesis follows it.
        sb.append((Object) ColorValue.colorString(shadowColor));
        sb.append(')');
        return sb.toString();
    }
}
