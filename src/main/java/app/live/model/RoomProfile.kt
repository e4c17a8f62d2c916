/*
 * Holds the Gson-mapped fields of a room profile: ids, type codes, text, theme and a fee. Each
 * field keeps its initializer when the JSON lacks its key, and a JSON null can set the nullable
 * ones to null. equals, hashCode and toString each walk all ten fields in declaration order, so a
 * field added to one must be added to the other two to keep equal objects hashing alike.
 */
package app.live.model

import app.text.StringDecoder
import com.google.gson.annotations.SerializedName

class RoomProfile {

    @SerializedName("uid")
    var uid: String? = StringDecoder.AppHelper.removeMarkers("")

    @SerializedName("room_type")
    var roomType: Int = 0

    @SerializedName("utype")
    var userType: Int = 0

    @SerializedName("title")
    var title: String? = StringDecoder.AppHelper.removeMarkers("")

    @SerializedName("cover")
    var cover: String? = StringDecoder.AppHelper.removeMarkers("")

    @SerializedName("announcement")
    var announcement: String? = StringDecoder.AppHelper.removeMarkers("")

    /**
     * val, so Kotlin code cannot reassign themeId, themeName or memberFee after construction.
     */
    @SerializedName("theme_id")
    val themeId: String? = StringDecoder.AppHelper.removeMarkers("")

    @SerializedName("theme_name")
    val themeName: String? = StringDecoder.AppHelper.removeMarkers("")

    @SerializedName("member_fee")
    val memberFee: Int = 0

    /**
     * Declared non-null, unlike the other strings; equals and hashCode use it without a null
     * check.
     */
    @SerializedName("live_room_id")
    var liveRoomId: String = StringDecoder.AppHelper.removeMarkers("")

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoomProfile) return false

        if (uid != other.uid) return false
        if (roomType != other.roomType) return false
        if (userType != other.userType) return false
        if (title != other.title) return false
        if (cover != other.cover) return false
        if (announcement != other.announcement) return false
        if (themeId != other.themeId) return false
        if (themeName != other.themeName) return false
        if (memberFee != other.memberFee) return false
        if (liveRoomId != other.liveRoomId) return false

        return true
    }

    override fun hashCode(): Int {
        // A null string field adds 0; int fields are added directly after each multiplication by
        // 31.
        var result = uid?.hashCode() ?: 0
        result = 31 * result + roomType
        result = 31 * result + userType
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (cover?.hashCode() ?: 0)
        result = 31 * result + (announcement?.hashCode() ?: 0)
        result = 31 * result + (themeId?.hashCode() ?: 0)
        result = 31 * result + (themeName?.hashCode() ?: 0)
        result = 31 * result + memberFee
        result = 31 * result + liveRoomId.hashCode()
        return result
    }

    override fun toString(): String {
        return buildString {
            // Each label passes through removeMarkers before it is appended, while field values
            // are appended as they are, with null shown as null.
            append(StringDecoder.AppHelper.removeMarkers("Par(tyR)oom*Pro+fil,eIn-fo(.uid/="))
                .append(uid)
                .append(StringDecoder.AppHelper.removeMarkers(", r(oom)Typ*e=")).append(roomType)
                .append(StringDecoder.AppHelper.removeMarkers(", u(typ)e=")).append(userType)
                .append(StringDecoder.AppHelper.removeMarkers(", t(itl)e=")).append(title)
                .append(StringDecoder.AppHelper.removeMarkers(", c(ove)r=")).append(cover)
                .append(StringDecoder.AppHelper.removeMarkers(", a(nno)unc*eme+nt=")).append(announcement)
                .append(StringDecoder.AppHelper.removeMarkers(", t(hem)eId*=")).append(themeId)
                .append(StringDecoder.AppHelper.removeMarkers(", t(hem)eNa*me=")).append(themeName)
                .append(StringDecoder.AppHelper.removeMarkers(", m(emb)erF*ee=")).append(memberFee)
                .append(StringDecoder.AppHelper.removeMarkers(", l(ive)Roo*mId+=")).append(liveRoomId)
                .append(')')
        }
    }
}
