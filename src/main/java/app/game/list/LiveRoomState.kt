/*
 * Holds a room's seat modes, game entries and mic states, each list paired with an optional single
 * selection, plus an enabled flag and a title. equals, hashCode and toString all cover the same
 * eight properties in constructor order, so instances built from equal values compare, hash and
 * print alike.
 */
package app.game.list

import androidx.compose.runtime.cD5_2
import app.format.BooleanAppender
import listing.ListAppender
import app.live.room2.RoomMode as RoomTag
import app.live.tools.MicState
import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.model.live.GameInfo

/**
 * Immutable state holder with value-based equals/hashCode/toString.
 */
class LiveRoomState(
    val micSeats: List<RoomTag> = emptyList(),
    val banner: RoomTag? = null,
    val giftList: List<GameInfo> = emptyList(),
    val featuredGift: GameInfo? = null,
    val rankEntries: List<MicState> = emptyList(),
    val rankEntry: MicState? = null,
    val enabled: Boolean = true,
    val title: String = AppHelper.decode("")
) {
    /**
     * Lists use List equality, so both the order of elements and each element's equals matter; a
     * nullable selection matches only another null or an equal value.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LiveRoomState) return false
        return micSeats == other.micSeats &&
            banner == other.banner &&
            giftList == other.giftList &&
            featuredGift == other.featuredGift &&
            rankEntries == other.rankEntries &&
            rankEntry == other.rankEntry &&
            enabled == other.enabled &&
            title == other.title
    }

    /**
     * Uses a 31 multiplier over the same properties that equals checks, so equal instances hash
     * equally; a null selection adds 0 and enabled adds Boolean.hashCode.
     */
    override fun hashCode(): Int {
        var result = micSeats.hashCode()
        result = 31 * result + (banner?.hashCode() ?: 0)
        result = 31 * result + giftList.hashCode()
        result = 31 * result + (featuredGift?.hashCode() ?: 0)
        result = 31 * result + rankEntries.hashCode()
        result = 31 * result + (rankEntry?.hashCode() ?: 0)
        result = 31 * result + enabled.hashCode()
        result = 31 * result + title.hashCode()
        return result
    }

    /**
     * Each ListAppender or BooleanAppender call writes one property and then the label for the
     * next one, and the selection after it is appended directly, so a null selection prints as
     * null.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Roo(mPa)rty*Set+tin,gCo-nte.ntS/tat0e(s1ett2ing3Typ4es="))
        ListAppender.appendList(builder, micSeats, ", s(ele)cte*dTy+pe=")
        builder.append(banner)
        builder.append(AppHelper.decode(", t(hem)eLi*st="))
        ListAppender.appendList(builder, giftList, ", s(ele)cte*dTh+eme,=")
        builder.append(featuredGift)
        builder.append(AppHelper.decode(", t(ake)Mic*Typ+eLi,st="))
        ListAppender.appendList(builder, rankEntries, ", s(ele)cte*dMi+cWa,y=")
        builder.append(rankEntry)
        builder.append(AppHelper.decode(", s(how)Ann*oun+cem,ent-="))
        BooleanAppender.append(builder, enabled, ", a(nno)unc*eme+nt=")
        return cD5_2.zo(builder, title, ')')
    }
}
