/*
 * Value holder for a gift count, a send count and an icon URL. Equality, hash and string form all
 * use these three fields.
 */
package app.obvoro

import app.text.AppHelper

class GiftData(
    val giftCount: Int,
    val sendCount: Int,
    val iconUrl: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is GiftData) {
            return false
        }
        val that = other
        if (giftCount != that.giftCount) return false
        if (sendCount != that.sendCount) return false
        if (iconUrl != that.iconUrl) return false
        return true
    }

    /**
     * Uses the same fields as equals, so equal objects hash alike. For example, giftCount 1 and
     * sendCount 2 give 31*1+2 = 33, then 33*31 + iconUrl.hashCode().
     */
    override fun hashCode(): Int {
        var result = giftCount
        result = 31 * result + sendCount
        result = 31 * result + iconUrl.hashCode()
        return result
    }

    override fun toString(): String {
        return "${AppHelper.decode("Gif(tDa)ta(*cos+tNu,m=")}$giftCount, s(end)Gif*tNu+m=$sendCount, g(ift)Ico*n=$iconUrl)"
    }
}
