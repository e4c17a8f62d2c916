/*
 * Holds a party room's profile: text fields, the way users take a mic, a theme list and an
 * optional list of mic-taking options. Gson fills it through field-level SerializedName keys.
 * writeToParcel and createFromParcel follow one fixed sequence that differs from the constructor's
 * parameter order, so createFromParcel reads into local variables first and then passes them by
 * position. Helper methods turn takeMicWay codes 1 and 2 into a name, a flag and a localized
 * label.
 */
package com.alnera.video.vibe.live.data

import android.os.Parcel
import android.os.Parcelable
import androidx.appcompat.app.EW
import androidx.compose.runtime.cD5_2
import app.audio2.ResourceUtils
import app.crash.launch.TextBuilders
import app.socket.MessageLogFilter
import app.strings.StringUtils2
import app.text.AppHelper
import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.live.GameInfo

/**
 * title, cover, announcement and takeMicWay are mutable and are used by equals and hashCode, so
 * changing them alters both results.
 */
class PartyProfileInfo(
    @field:SerializedName("title") var title: String? = AppHelper.decode(""),
    @field:SerializedName("cover") var cover: String? = AppHelper.decode(""),
    @field:SerializedName("announcement") var announcement: String? = AppHelper.decode(""),
    @field:SerializedName("rules") private val rules: String? = AppHelper.decode(""),
    @field:SerializedName("take_mic_way") var takeMicWay: Int = 0,
    @field:SerializedName("theme_list") val themeList : List<GameInfo> = ArrayList(),
    @field:SerializedName("take_mic_way_list") val takeMicWayList: List<TakeMic>? = null,
    @field:SerializedName("live_room_id") private var liveRoomId: String = AppHelper.decode(""),
    @field:SerializedName("theme_id") val themeId: String? = AppHelper.decode("")
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(cover)
        parcel.writeString(announcement)
        parcel.writeString(rules)
        // The size is written first so the reader knows how many GameInfo entries to read back;
        // each entry goes through writeParcelable, which also records its class.
        parcel.writeInt(themeList.size)
        themeList.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeString(liveRoomId)
        // A flag of 0 marks a null list. Otherwise the flag is 1, then the count, then each
        // TakeMic's own fields. An empty list therefore becomes 1, 0 and reads back as an empty
        // list, not as null.
        if (takeMicWayList == null) parcel.writeInt(0) else {
            parcel.writeInt(1); parcel.writeInt(takeMicWayList.size); takeMicWayList.forEach { it.writeToParcel(parcel, flags) }
        }
        parcel.writeInt(takeMicWay)
        parcel.writeString(themeId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Code 1 and code 2 map to fixed decoded names, and any other code falls through to the else
     * branch.
     */
    fun takeMicWayName(): String? {
        return when (takeMicWay) {
            1 -> { AppHelper.decode("fre(e") }
            2 -> { AppHelper.decode("app(ly") }
            else -> { AppHelper.decode("") }
        }
    }

    /**
     * Code 2 is the same code that takeMicWayName and takeMicWayLabel treat as their second case.
     */
    fun isApply(): Boolean { return takeMicWay == 2 }

    /**
     * Picks a resource string for code 1 or 2 and leaves null for any other code.
     */
    fun takeMicWayLabel(): String? {
        val wayTemp = when (takeMicWay) {
            1 -> { ResourceUtils.getString3(R.string.fgf) }
            2 -> { ResourceUtils.getString3(R.string.fgp) }
            else -> { null }
        }
        // A missing or blank resource string gives null. Otherwise the string is formatted into
        // R.string.fgb. For example, code 3 always returns null.
        return if (wayTemp == null || StringUtils2.isBlank(wayTemp)) null else ResourceUtils.getFormattedString(R.string.fgb, wayTemp)
    }

    /**
     * Fields are appended in parcel order, and the two lists are written through
     * TextBuilders.appendList.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Par(tyP)rof*ile+Inf,o(t-itl.e="))
        MessageLogFilter.appendValue(builder, title, ", c(ove)r=")
        MessageLogFilter.appendValue(builder, cover, ", a(nno)unc*eme+nt=")
        MessageLogFilter.appendValue(builder, announcement, ", r(ule)s=")
        MessageLogFilter.appendValue(builder, rules, ", t(hem)eLi*st=")
        TextBuilders.appendList(builder, themeList, ", l(ive)Roo*mId+=")
        MessageLogFilter.appendValue(builder, liveRoomId, ", t(ake)Mic*Way+Lis,t=")
        TextBuilders.appendList(builder, takeMicWayList, ", t(ake)Mic*Way+=")
        EW.Fv(builder, takeMicWay, ", t(hem)eId*=")
        return cD5_2.zo(builder, themeId, ')')
    }

    /**
     * Lists are compared with their equals, which checks the elements in order, so the same themes
     * in another order make the profiles unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PartyProfileInfo) return false

        if (title != other.title) return false
        if (cover != other.cover) return false
        if (announcement != other.announcement) return false
        if (rules != other.rules) return false
        if (themeList != other.themeList) return false
        if (liveRoomId != other.liveRoomId) return false
        if (takeMicWayList != other.takeMicWayList) return false
        if (takeMicWay != other.takeMicWay) return false
        if (themeId != other.themeId) return false

        return true
    }

    /**
     * Nullable fields count as 0 in the fold, and the list hashes depend on element order in the
     * same way as equals.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (cover?.hashCode() ?: 0)
        result = 31 * result + (announcement?.hashCode() ?: 0)
        result = 31 * result + (rules?.hashCode() ?: 0)
        result = 31 * result + themeList.hashCode()
        result = 31 * result + liveRoomId.hashCode()
        result = 31 * result + (takeMicWayList?.hashCode() ?: 0)
        result = 31 * result + takeMicWay
        result = 31 * result + (themeId?.hashCode() ?: 0)
        return result
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PartyProfileInfo> {
            override fun createFromParcel(parcel: Parcel): PartyProfileInfo {
                // Fields are read in the order writeToParcel writes them
                val title = parcel.readString()
                val cover = parcel.readString()
                val announcement = parcel.readString()
                val rules = parcel.readString()
                // The count is read once, when the range is built, and then that many entries are
                // read. The !! throws if an entry comes back null.
                val themeList = mutableListOf<GameInfo>().apply { for (i in 0 until parcel.readInt()) add(parcel.readParcelable<GameInfo>(PartyProfileInfo::class.java.classLoader)!!) }
                val liveRoomId = parcel.readString() ?: ""
                // Mirrors the flag, count and elements written by writeToParcel, so flag 1 with a
                // count of 0 yields an empty list.
                val takeMicWayList = if (parcel.readInt() == 0) null else mutableListOf<TakeMic>().apply { for (i in 0 until parcel.readInt()) add(TakeMic.CREATOR.createFromParcel(parcel)) }
                val takeMicWay = parcel.readInt()
                val themeId = parcel.readString()
                // The arguments follow the constructor's order, not the parcel's: takeMicWay moves
                // ahead of themeList, and liveRoomId comes after takeMicWayList.
                return PartyProfileInfo(title, cover, announcement, rules, takeMicWay, themeList, takeMicWayList, liveRoomId, themeId)
            }
            override fun newArray(size: Int): Array<PartyProfileInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
