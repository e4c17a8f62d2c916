/*
 * Holds a Gson-mapped room profile with its follow status, member count, privilege descriptions
 * and income report, compared by value over all five fields. isFollowed derives its answer from
 * roomFollowStatus, the one mutable field. Writing that field therefore changes both the check and
 * the hash code.
 */
package app.live.model

import com.google.gson.annotations.SerializedName
import androidx.appcompat.app.EW
import app.crash.launch.ListFieldFormatter
import app.text.StringDecoder

class RoomProfileInfo {

    @SerializedName("profile")
    val profile: RoomProfile? = null

    /**
     * This is a var, so it can be updated after loading. Only the value 2 counts as followed; for
     * example, 0 or 1 make isFollowed return false.
     */
    @SerializedName("room_follow_status")
    var roomFollowStatus: Int = 0

    @SerializedName("room_member_cnt")
    val roomMemberCount: Int = 0

    @SerializedName("privilege_desc")
    val privilegeDesc: List<LordeRioPrivileges>? = null

    @SerializedName("income_report")
    val incomeReport: AnchorIncome? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoomProfileInfo) return false

        if (profile != other.profile) return false
        if (roomFollowStatus != other.roomFollowStatus) return false
        if (roomMemberCount != other.roomMemberCount) return false
        if (privilegeDesc != other.privilegeDesc) return false
        if (incomeReport != other.incomeReport) return false

        return true
    }

    override fun hashCode(): Int {
        var result = profile?.hashCode() ?: 0
        result = 31 * result + roomFollowStatus
        result = 31 * result + roomMemberCount
        result = 31 * result + (privilegeDesc?.hashCode() ?: 0)
        result = 31 * result + (incomeReport?.hashCode() ?: 0)
        return result
    }

    fun isFollowed(): Boolean = roomFollowStatus == 2

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("Roo(mPr)ofi*leI+nfo,(pr-ofi.le="))
        builder.append(profile)
        builder.append(StringDecoder.decode(", r(oom)Sta*tus+="))
        EW.Fv(builder, roomFollowStatus, ", r(oom)Mem*ber+Cou,nt=")
        EW.Fv(builder, roomMemberCount, ", f(ans)Pri*vil+ege,=")
        ListFieldFormatter.appendList(builder, privilegeDesc, ", i(nco)meR*epo+rt=")
        // The income report is appended directly rather than through a helper, writing "null" when
        // it is absent, before the closing parenthesis.
        return builder.append(incomeReport).append(')').toString()
    }

}
