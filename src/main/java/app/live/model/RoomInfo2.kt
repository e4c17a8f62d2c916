/*
 * Holds room configuration that Gson maps from its JSON keys, mixing non-null lists, nullable
 * lists, nested config objects, ints and a boolean. toString, equals and hashCode each walk the
 * same fourteen fields in declaration order, so a field that is added or removed must be handled
 * in all three. equals compares every field, including the private rules, and hashCode folds them
 * with the multiply-by-31 scheme.
 */
package app.live.model

import androidx.appcompat.app.EW
import app.crash.launch.ListFieldFormatter
import app.socket.FieldFormatter2
import app.text.StringDecoder
import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.lib_commons.model.live.GameInfo
import com.alnera.video.vibe.live.data.TakeMic

// 作用: 房间配置信息
class RoomInfo2 {
    @SerializedName("game_list")
    val gameList: List<GameInfo> = ArrayList()

    @SerializedName("room_type")
    val roomType: Int = 0

    /**
     * rules is private, so callers cannot read it, yet it still takes part in toString, equals and
     * hashCode.
     */
    @SerializedName("rules")
    private val rules: String = StringDecoder.removeMarkers("")

    /**
     * status defaults to 1 rather than 0, unlike the other Int field.
     */
    @SerializedName("status")
    val status: Int = 1

    @SerializedName("theme_list")
    val themeList: List<GameInfo> = ArrayList()

    /**
     * takeMicWayList and modeTypeList default to null, while the other lists default to an empty
     * ArrayList, and hashCode counts the null ones as 0.
     */
    @SerializedName("take_mic_way_list")
    val takeMicWayList: List<TakeMic>? = null

    @SerializedName("title")
    val title: String? = StringDecoder.removeMarkers("")

    @SerializedName("cover")
    val cover: String? = StringDecoder.removeMarkers("")

    @SerializedName("announcement")
    val announcement: String? = StringDecoder.removeMarkers("")

    @SerializedName("mode_type_list")
    val modeTypeList: List<ModeSelection>? = null

    @SerializedName("ticket_config")
    val ticketConfig: TicketConfig? = null

    @SerializedName("live_mode_type_list")
    val liveModeTypeList: List<LiveModeType> = ArrayList()

    @SerializedName("notice_info")
    val noticeInfo: LiveNoticeInfo? = null

    @SerializedName("is_need_change_cover")
    val needChangeCover: Boolean = false

    override fun toString(): String {
        val builder = StringBuilder()
        // Each label string goes through StringDecoder.removeMarkers before it is appended, and
        // each helper call then receives a field together with the label of the field after it.
        builder.append(StringDecoder.removeMarkers("Liv(eCo)nfi*gIn+foT,ab(-gam.eLi/st="))
        ListFieldFormatter.appendListWithLabel(builder, gameList, ", r(oom)Typ*e=")
        EW.Fv(builder, roomType, ", r(ule)s=")
        FieldFormatter2.appendWithLabel(builder, rules, ", s(tat)us=")
        EW.Fv(builder, status, ", t(hem)eLi*st=")
        ListFieldFormatter.appendListWithLabel(builder, themeList, ", t(ake)Mic*Way+Lis,t=")
        ListFieldFormatter.appendListWithLabel(builder, takeMicWayList, ", t(itl)e=")
        FieldFormatter2.appendWithLabel(builder, title, ", c(ove)r=")
        FieldFormatter2.appendWithLabel(builder, cover, ", a(nno)unc*eme+nt=")
        FieldFormatter2.appendWithLabel(builder, announcement, ", m(ode)Typ*eLi+st=")
        ListFieldFormatter.appendListWithLabel(builder, modeTypeList, ", t(ick)etC*onf+ig=")
        // ticketConfig and noticeInfo go through StringBuilder.append(Object), which writes their
        // toString or the text null, so the labels that follow them are appended separately.
        builder.append(ticketConfig)
        builder.append(StringDecoder.removeMarkers(", l(ive)Mod*eTy+peL,ist-="))
        ListFieldFormatter.appendListWithLabel(builder, liveModeTypeList, ", n(oti)ceI*nfo+=")
        // The last step hands needChangeCover and the closing ')' to
        // ListFieldFormatter.appendBooleanAndEnd, and its result is returned.
        return ListFieldFormatter.appendBooleanAndEnd(
            builder.append(noticeInfo).append(StringDecoder.removeMarkers(", i(sNe)edC*han+geC,ove-r=")),
            needChangeCover,
            ')'
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoomInfo2) return false
        if (gameList != other.gameList) return false
        if (roomType != other.roomType) return false
        if (rules != other.rules) return false
        if (status != other.status) return false
        if (themeList != other.themeList) return false
        if (takeMicWayList != other.takeMicWayList) return false
        if (title != other.title) return false
        if (cover != other.cover) return false
        if (announcement != other.announcement) return false
        if (modeTypeList != other.modeTypeList) return false
        if (ticketConfig != other.ticketConfig) return false
        if (liveModeTypeList != other.liveModeTypeList) return false
        if (noticeInfo != other.noticeInfo) return false
        if (needChangeCover != other.needChangeCover) return false
        return true
    }

    override fun hashCode(): Int {
        // For an empty gameList the List contract gives hash 1, so with roomType 2 the second step
        // yields 31 * 1 + 2 = 33; the ints and the nullable fields' 0 fallbacks are folded in the
        // same way.
        var result = gameList.hashCode()
        result = 31 * result + roomType
        result = 31 * result + rules.hashCode()
        result = 31 * result + status
        result = 31 * result + themeList.hashCode()
        result = 31 * result + (takeMicWayList?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (cover?.hashCode() ?: 0)
        result = 31 * result + (announcement?.hashCode() ?: 0)
        result = 31 * result + (modeTypeList?.hashCode() ?: 0)
        result = 31 * result + (ticketConfig?.hashCode() ?: 0)
        result = 31 * result + liveModeTypeList.hashCode()
        result = 31 * result + (noticeInfo?.hashCode() ?: 0)
        result = 31 * result + needChangeCover.hashCode()
        return result
    }
}
