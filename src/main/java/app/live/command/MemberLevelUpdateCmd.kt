/*
 * Holds a member-level change for a live session: the level number, its icon and the live id, each
 * read from its JSON key. The class provides value equality, a matching hash and a text form over
 * those three fields.
 */
package app.live.command

import androidx.appcompat.app.EW
import androidx.compose.runtime.cD5_2
import app.socket.FieldFormatter2
import app.text.StringDecoder
import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.msg.nimsdk.customcmd.NotificationCmd

class MemberLevelUpdateCmd : NotificationCmd() {
    @SerializedName("member_level")
    val memberLevel: Int = 0
    @SerializedName("member_icon")
    val memberIcon: String? = null
    @SerializedName("live_id")
    val liveId: String? = null

    /**
     * A null icon or live id equals another null in the same field, so two payloads lacking those
     * keys compare equal when their levels match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MemberLevelUpdateCmd) return false

        if (memberLevel != other.memberLevel) return false
        if (memberIcon != other.memberIcon) return false
        if (liveId != other.liveId) return false

        return true
    }

    override fun hashCode(): Int {
        // Worked example: memberLevel = 3 with memberIcon and liveId both null gives 3, then 93,
        // then 2883.
        var result = memberLevel
        result = 31 * result + (memberIcon?.hashCode() ?: 0)
        result = 31 * result + (liveId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("Fan(sLe)vel*Upd+ate,Cmd-(me.mbe/rLe0vel1="))
        EW.Fv(builder, memberLevel, ", m(emb)erL*eve+lIc,on=")
        FieldFormatter2.appendField(builder, memberIcon, ", l(ive)Id=")
        return cD5_2.zo(builder, liveId, ')')
    }
}
