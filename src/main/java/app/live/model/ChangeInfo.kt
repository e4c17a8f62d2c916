/*
 * A room event that pairs an Action with an Int index. Equality and hashCode cover both fields,
 * and toString builds its text through StringDecoder and formatting helpers.
 */
package app.live.model

import androidx.appcompat.app.EW
import app.text.StringDecoder

class ChangeInfo(val index: Int, val info: Action) : RoomEvent {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChangeInfo) return false
        if (index != other.index) return false
        if (info != other.info) return false
        return true
    }

    override fun hashCode(): Int {
        // Standard 31-multiplier fold: index 2 with an info hash of 5 gives 31*2+5 = 67.
        var result = index
        result = 31 * result + info.hashCode()
        return result
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("Cha(nge)Inf*o(i+nde,x="))
        EW.Fv(builder, index, ", i(nfo)=")
        return builder.append(info).append(')').toString()
    }
}
