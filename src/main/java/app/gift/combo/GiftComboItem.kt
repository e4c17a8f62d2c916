/*
 * Holds one combo-gift entry: a MultiScrollNumberTextView, two counters (number and total), a
 * position and the StreamerGift it belongs to. Equality, hashing and the text form all read every
 * one of these five fields.
 */
package app.gift.combo

import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.model.gift.StreamerGift
import com.alnera.video.vibe.lib_commons.widget.MultiScrollNumberTextView

class GiftComboItem {
    lateinit var view: MultiScrollNumberTextView
    @JvmField
    var number = 0
    @JvmField
    var total = 0
    @JvmField
    var position = 0
    lateinit var gift: StreamerGift
    /**
     * Two items are equal only when they hold the same view and gift by their own equals and all
     * three integers match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GiftComboItem) return false
        if (view != other.view) return false
        if (number != other.number) return false
        if (total != other.total) return false
        if (position != other.position) return false
        return gift == other.gift
    }

    /**
     * Reading view or gift before they are assigned throws, so equals, hashCode and toString need
     * both set first.
     */
    override fun hashCode(): Int {
        var result = view.hashCode()
        result = 31 * result + number
        result = 31 * result + total
        result = 31 * result + position
        result = 31 * result + gift.hashCode()
        return result
    }

    override fun toString(): String {
        return StringBuilder().append(AppHelper.removeMarkers("Str(eam)erN*umb+erA,nim-Dat.a(c/omb0oCo1unt2Vie3w="))
            .append(view).append(AppHelper.removeMarkers(", n(umb)er=")).append(number)
            .append(AppHelper.removeMarkers(", t(ota)lNu*mbe+r=")).append(total)
            .append(AppHelper.removeMarkers(", p(osi)tio*n=")).append(position)
            .append(AppHelper.removeMarkers(", i(tem)=")).append(gift)
            .append(')').toString()
    }
}
