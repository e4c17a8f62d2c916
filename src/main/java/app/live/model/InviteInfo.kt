/*
 * Holds invite details that Gson maps from uid, nickname, live_id and invite_id, and compares them
 * by value over all four fields. toString appends a label passed through
 * StringDecoder.removeMarkers, then passes each field with the next field's label to
 * FieldFormatter2.appendWithLabel, and finishes with cD5_2.zo on inviteId and ')'.
 */
package app.live.model

import androidx.compose.runtime.cD5_2
import app.socket.FieldFormatter2
import app.text.StringDecoder
import com.google.gson.annotations.SerializedName

// 作用: 邀请相关信息
class InviteInfo {

    @SerializedName("uid")
    val userId: String? = StringDecoder.removeMarkers("")

    @SerializedName("nickname")
    val nickname: String? = StringDecoder.removeMarkers("")

    @SerializedName("live_id")
    val liveId: String? = StringDecoder.removeMarkers("")

    @SerializedName("invite_id")
    val inviteId: String? = StringDecoder.removeMarkers("")

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.removeMarkers("Inv(ite)Mic*Not+ice,(ui-d="))
        FieldFormatter2.appendWithLabel(builder, userId, ", n(ick)nam*e=")
        FieldFormatter2.appendWithLabel(builder, nickname, ", l(ive)Id=")
        FieldFormatter2.appendWithLabel(builder, liveId, ", i(nvi)teI*d=")
        return cD5_2.zo(builder, inviteId, ')')
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InviteInfo) return false
        if (userId != other.userId) return false
        if (nickname != other.nickname) return false
        if (liveId != other.liveId) return false
        if (inviteId != other.inviteId) return false
        return true
    }

    /**
     * Every field is nullable, so the Kotlin Any?.hashCode extension applies and a null field adds
     * 0 before the next multiply by 31.
     */
    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + nickname.hashCode()
        result = 31 * result + liveId.hashCode()
        result = 31 * result + inviteId.hashCode()
        return result
    }
}
