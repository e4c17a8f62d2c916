/*
 * Describes a chosen gift as a room event: an Int id plus group, name, image URL and tag strings.
 * Two selections are equal only when all five fields match. hashCode folds the same five fields,
 * so equal values hash alike. toString assembles a labelled text form through StringDecoder and
 * field-formatting helpers.
 */
package app.live.model

import androidx.appcompat.app.EW
import androidx.compose.runtime.cD5_2
import app.hash.HashHelper
import app.socket.FieldFormatter2
import app.text.StringDecoder

class GiftSelection(
    val giftId: Int,
    val giftGroup: String,
    val giftName: String,
    val giftImgUrl: String,
    val giftTag: String,
) : RoomEvent {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GiftSelection) return false
        if (giftId != other.giftId) return false
        if (giftGroup != other.giftGroup) return false
        if (giftName != other.giftName) return false
        if (giftImgUrl != other.giftImgUrl) return false
        if (giftTag != other.giftTag) return false
        return true
    }

    override fun hashCode(): Int {
        // giftId seeds the hash, and the three middle strings are folded in through
        // HashHelper.combine with multiplier 31. giftTag's hash is added last, with no further
        // multiply.
        var result = giftId * 31
        result = HashHelper.combine(giftGroup, result, 31)
        result = HashHelper.combine(giftName, result, 31)
        result = HashHelper.combine(giftImgUrl, result, 31)
        return giftTag.hashCode() + result
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("Sel(ect)Inf*o(i+nde,x="))
        EW.Fv(builder, giftId, ", g(ift)Id=")
        FieldFormatter2.appendField(builder, giftGroup, ", g(ift)Gro*up=")
        FieldFormatter2.appendField(builder, giftName, ", g(ift)Nam*e=")
        FieldFormatter2.appendField(builder, giftImgUrl, ", g(ift)Img*Url+=")
        return cD5_2.zo(builder, giftTag, ')')
    }
}
