/*
 * Holds four page arguments as a value type with hand-written equality, hashing and text output.
 * liveType, liveTag and firstAnchorUid may be null, while subTag may not. equals and hashCode use
 * the same four fields, in the same order.
 */
package app.home

import androidx.compose.runtime.cD5_2
import app.hash.HashCombiner
import app.socket.FieldFormatter2
import app.text.StringDecoder

class PageArgs(
    val liveType: String?,
    val liveTag: String?,
    val firstAnchorUid: String?,
    val subTag: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PageArgs) return false
        if (liveType != other.liveType) return false
        if (liveTag != other.liveTag) return false
        if (firstAnchorUid != other.firstAnchorUid) return false
        if (subTag != other.subTag) return false
        return true
    }

    override fun hashCode(): Int {
        // A null liveType contributes 0, so the seed is 0; a non-null one contributes its hash
        // times 31.
        val result = (liveType?.hashCode() ?: 0) * 31
        val withTag = HashCombiner.combine(liveTag, result, 31)
        // Each nullable field is folded in with the running value and the multiplier 31.
        val withAnchor = HashCombiner.combine(firstAnchorUid, withTag, 31)
        // subTag is non-null, so its hash is added directly with no null check.
        return subTag.hashCode() + withAnchor
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.AppHelper.removeMarkers("Liv(eWa)llC*onf+ig(,liv-eTy.pe="))
        FieldFormatter2.appendTexts(builder, liveType, ", l(ive)Tag*=")
        FieldFormatter2.appendTexts(builder, liveTag, ", f(irs)tAn*cho+rUi,d=")
        FieldFormatter2.appendTexts(builder, firstAnchorUid, ", s(ubT)abT*ag=")
        // Appends subTag and the closing ')' to finish the text.
        return cD5_2.zo(builder, subTag, ')')
    }
}
