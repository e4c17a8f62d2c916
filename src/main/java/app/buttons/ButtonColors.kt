/*
 * Holds one button palette as four gradient brushes plus thirteen packed Long colours, and gives
 * it value semantics so palettes can be compared, hashed and printed. equals and hashCode walk the
 * fields in constructor order: brushes through their own equals and hashCode, colours through the
 * GiftAction and HashUtils helpers. toString writes each field next to a label passed through
 * AppHelper.removeMarkers, and ButtonHelpers.appendColorWithText does the colour-then-label steps.
 */
package app.buttons

import androidx.compose.ui.graphics.Brush
import graphics.GiftAction
import androidx.compose.ui.graphics.Brush as GradientBrush
import app.hash.HashCombiner as HashUtils

class ButtonColors(
    backgroundBrush: GradientBrush,
    val backgroundColor: Long,
    contentBrush: GradientBrush,
    val contentColor: Long,
    borderBrush: GradientBrush,
    val borderColor: Long,
    iconBrush: GradientBrush,
    val iconColor: Long,
    val pressedBackgroundColor: Long,
    val disabledBackgroundColor: Long,
    val pressedBorderColor: Long,
    val disabledBorderColor: Long,
    val pressedContentColor: Long,
    val disabledContentColor: Long,
    val textColor: Long,
    val disabledContentTextColor: Long,
    val containerColor: Long
) {
    /**
     * The brush parameters are plain constructor arguments typed by the import alias; these
     * properties keep them as Brush so equals, hashCode and toString read them like the val
     * fields.
     */
    val backgroundBrush: Brush = backgroundBrush
    val contentBrush: Brush = contentBrush
    val borderBrush: Brush = borderBrush
    val iconBrush: Brush = iconBrush

    /**
     * Value equality over all seventeen fields. Brushes compare by equals and colours through
     * GiftAction.colorEquals. A field added to the constructor but left out here and in hashCode
     * lets palettes that differ in it compare equal.
     */
    override fun equals(other: Any?): Boolean {
        // An instance compared with itself skips the field-by-field walk.
        if (this === other) return true
        // Null and any other type are unequal.
        if (other !is ButtonColors) return false
        // Because of &&, the walk stops at the first field that differs; its order matches
        // hashCode, which makes a missed field easier to spot.
        return backgroundBrush == other.backgroundBrush &&
                GiftAction.colorEquals(backgroundColor, other.backgroundColor) &&
                contentBrush == other.contentBrush &&
                GiftAction.colorEquals(contentColor, other.contentColor) &&
                borderBrush == other.borderBrush &&
                GiftAction.colorEquals(borderColor, other.borderColor) &&
                iconBrush == other.iconBrush &&
                GiftAction.colorEquals(iconColor, other.iconColor) &&
                GiftAction.colorEquals(pressedBackgroundColor, other.pressedBackgroundColor) &&
                GiftAction.colorEquals(disabledBackgroundColor, other.disabledBackgroundColor) &&
                GiftAction.colorEquals(pressedBorderColor, other.pressedBorderColor) &&
                GiftAction.colorEquals(disabledBorderColor, other.disabledBorderColor) &&
                GiftAction.colorEquals(pressedContentColor, other.pressedContentColor) &&
                GiftAction.colorEquals(disabledContentColor, other.disabledContentColor) &&
                GiftAction.colorEquals(textColor, other.textColor) &&
                GiftAction.colorEquals(disabledContentTextColor, other.disabledContentTextColor) &&
                GiftAction.colorEquals(containerColor, other.containerColor)
    }

    /**
     * Each brush hash is added to the running result and the sum is multiplied by 31, while each
     * colour goes through HashUtils.combine with the result and 31. Colours that
     * GiftAction.colorEquals treats as equal must give equal hashes, or equal palettes would land
     * in different hash buckets.
     */
    override fun hashCode(): Int {
        // The first brush starts the fold with no seed added.
        var result = backgroundBrush.hashCode() * 31
        result = HashUtils.combine(backgroundColor, result, 31)
        result = (contentBrush.hashCode() + result) * 31
        result = HashUtils.combine(contentColor, result, 31)
        result = (borderBrush.hashCode() + result) * 31
        result = HashUtils.combine(borderColor, result, 31)
        result = (iconBrush.hashCode() + result) * 31
        result = HashUtils.combine(iconColor, result, 31)
        result = HashUtils.combine(pressedBackgroundColor, result, 31)
        result = HashUtils.combine(disabledBackgroundColor, result, 31)
        result = HashUtils.combine(pressedBorderColor, result, 31)
        result = HashUtils.combine(disabledBorderColor, result, 31)
        result = HashUtils.combine(pressedContentColor, result, 31)
        result = HashUtils.combine(disabledContentColor, result, 31)
        result = HashUtils.combine(textColor, result, 31)
        result = HashUtils.combine(disabledContentTextColor, result, 31)
        // containerColor is added last through GiftAction.colorHashCode with no further multiply,
        // so it is the only colour not folded through combine.
        return GiftAction.colorHashCode(containerColor) + result
    }

    /**
     * Each appendColorWithText call writes a colour and then the label of the next field. The
     * label in a call therefore belongs to the value appended after it: the call that writes
     * backgroundColor also writes the label that comes before contentBrush.
     */
    override fun toString(): String {
        return buildString {
            append(app.text.AppHelper.removeMarkers("Not(ifi)cat*ion+Col,orS-che.me(/pen0din1gBg2Bru3sh="))
            append(backgroundBrush)
            append(app.text.AppHelper.removeMarkers(", p(end)ing*Str+oke,Col-or="))
            ButtonHelpers.appendColorWithText(backgroundColor, this, ", a(cce)ptB*gBr+ush,=")
            append(contentBrush)
            append(app.text.AppHelper.removeMarkers(", a(cce)ptS*tro+keC,olo-r="))
            ButtonHelpers.appendColorWithText(contentColor, this, ", r(eje)ctB*gBr+ush,=")
            append(borderBrush)
            append(app.text.AppHelper.removeMarkers(", r(eje)ctS*tro+keC,olo-r="))
            ButtonHelpers.appendColorWithText(borderColor, this, ", e(xpi)red*BgB+rus,h=")
            append(iconBrush)
            append(app.text.AppHelper.removeMarkers(", e(xpi)red*Str+oke,Col-or="))
            ButtonHelpers.appendColorWithText(iconColor, this, ", p(end)ing*Acc+ept,But-ton.BgC/olo0r=")
            ButtonHelpers.appendColorWithText(pressedBackgroundColor, this, ", p(end)ing*Acc+ept,But-ton.Tex/tCo0lor1=")
            ButtonHelpers.appendColorWithText(disabledBackgroundColor, this, ", p(end)ing*Rej+ect,But-ton.Str/oke0Col1or=")
            ButtonHelpers.appendColorWithText(pressedBorderColor, this, ", p(end)ing*Rej+ect,But-ton.BgC/olo0r=")
            ButtonHelpers.appendColorWithText(disabledBorderColor, this, ", p(end)ing*Rej+ect,Tex-tCo.lor/=")
            ButtonHelpers.appendColorWithText(pressedContentColor, this, ", d(one)But*ton+BgC,olo-r=")
            ButtonHelpers.appendColorWithText(disabledContentColor, this, ", d(one)But*ton+Tex,tCo-lor.=")
            ButtonHelpers.appendColorWithText(textColor, this, ", t(ime)Col*or=")
            ButtonHelpers.appendColorWithText(disabledContentTextColor, this, ", c(ont)ent*Col+or=")
            // containerColor has no label after it, so it is written directly, and the closing
            // parenthesis ends the text.
            append(GiftAction.colorToString(containerColor))
            append(')')
        }
    }
}
