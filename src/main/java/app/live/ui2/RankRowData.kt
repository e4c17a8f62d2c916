/*
 * Holds one rank row: an anchor flag, a level, an index, a nickname and three optional strings.
 * equals, hashCode and toString all cover the same seven properties, so equal rows hash equally
 * and produce the same text.
 */
package app.live.ui2

import androidx.appcompat.app.EW
import androidx.compose.runtime.cD5_2
import app.util.BooleanAppender
import app.strings.StringAppender
import app.text.AppHelper

/**
 * Rank row entry with value-based equals/hashCode/toString.
 */
class RankRowData(
    val anchor: Boolean,
    val displayLevel: Int,
    val index: Int,
    val nickname: String,
    val avatarUrl: String?,
    val badgeUrl: String?,
    val rankText: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RankRowData) return false
        // Checks nickname first, then the numbers and the flag, then the three nullable strings,
        // which match when both are null.
        return nickname == other.nickname &&
            displayLevel == other.displayLevel &&
            index == other.index &&
            anchor == other.anchor &&
            avatarUrl == other.avatarUrl &&
            badgeUrl == other.badgeUrl &&
            rankText == other.rankText
    }

    /**
     * Uses a 31 multiplier in equals order: Ints add their own value and a null string adds 0. For
     * example, nickname hash h with level 2 and index 0 gives 31*(31*h+2)+0 before the remaining
     * fields are mixed in.
     */
    override fun hashCode(): Int {
        var result = nickname.hashCode()
        result = 31 * result + displayLevel
        result = 31 * result + index
        result = 31 * result + anchor.hashCode()
        result = 31 * result + (avatarUrl?.hashCode() ?: 0)
        result = 31 * result + (badgeUrl?.hashCode() ?: 0)
        result = 31 * result + (rankText?.hashCode() ?: 0)
        return result
    }

    /**
     * Values are appended in equals order, and each StringAppender or BooleanAppender call writes
     * one value followed by the label for the next property.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Roo(mCo)nsu*meC+oin,sRa-nkM.ode/l(u0id="))
        StringAppender.append(builder, nickname, ", l(eve)l=")
        EW.Fv(builder, displayLevel, ", d(isp)lay*Lev+elT,hre-sho.ld=")
        EW.Fv(builder, index, ", i(sAn)cho*r=")
        BooleanAppender.append(builder, anchor, ", a(vat)arU*rl=")
        StringAppender.append(builder, avatarUrl, ", a(vat)arB*oxU+rl=")
        StringAppender.append(builder, badgeUrl, ", a(vat)arB*oxT+ype,=")
        return cD5_2.zo(builder, rankText, ')')
    }
}
