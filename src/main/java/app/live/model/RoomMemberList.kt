/*
 * Holds a room member list that Gson maps from list, my_info, rule, room_member_cnt, icon and
 * icon_desc, with value-based equals and hashCode over all six fields in the same order. toString
 * chains the formatter helpers with each field and the next field's label, and runs each label
 * through StringDecoder.removeMarkers.
 */
package app.live.model

import androidx.appcompat.app.EW
import androidx.compose.runtime.cD5_2
import app.crash.launch.ListFieldFormatter
import app.socket.FieldFormatter2
import app.text.StringDecoder
import com.google.gson.annotations.SerializedName

// 作用: 房间成员排行/列表信息
class RoomMemberList {

    @SerializedName("list")
    val list: List<UserProfile2> = ArrayList()

    @SerializedName("my_info")
    val myInfo: UserProfile2? = null

    @SerializedName("rule")
    val rule: String? = StringDecoder.removeMarkers("")

    @SerializedName("room_member_cnt")
    val memberCount: Int = 0

    @SerializedName("icon")
    val icon: String? = StringDecoder.removeMarkers("")

    @SerializedName("icon_desc")
    val iconDesc: String? = StringDecoder.removeMarkers("")

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.removeMarkers("Int(ima)cyR*ank+Inf,o(m-emb.erL/ist0="))
        ListFieldFormatter.appendListWithLabel(builder, list, ", m(yIn)fo=")
        // myInfo is appended as an object, which writes its toString or null, so the rule label
        // needs its own append.
        builder.append(myInfo)
        builder.append(StringDecoder.removeMarkers(", r(ule)="))
        FieldFormatter2.appendWithLabel(builder, rule, ", r(oom)Mem*ber+Num,=")
        EW.Fv(builder, memberCount, ", i(con)=")
        FieldFormatter2.appendWithLabel(builder, icon, ", i(con)Des*c=")
        // The last field and ')' go to cD5_2.zo, and its result is returned.
        return cD5_2.zo(builder, iconDesc, ')')
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoomMemberList) return false
        if (list != other.list) return false
        if (myInfo != other.myInfo) return false
        if (rule != other.rule) return false
        if (memberCount != other.memberCount) return false
        if (icon != other.icon) return false
        if (iconDesc != other.iconDesc) return false
        return true
    }

    override fun hashCode(): Int {
        var result = list.hashCode()
        // Nullable fields contribute 0 when null, and memberCount is added as its raw Int value.
        result = 31 * result + (myInfo?.hashCode() ?: 0)
        result = 31 * result + (rule?.hashCode() ?: 0)
        result = 31 * result + memberCount
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + (iconDesc?.hashCode() ?: 0)
        return result
    }
}
