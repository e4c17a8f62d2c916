/*
 * Holds an avatar-interaction notification made of four nullable strings mapped from JSON: the
 * sender's avatar, the target's uid and avatar, and a level icon. Each field stays null when its
 * key is absent. equals, hashCode and toString all use the four fields in the same order.
 */
package app.live.command

import androidx.compose.runtime.cD5_2
import app.socket.FieldFormatter2
import app.text.StringDecoder
import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.msg.nimsdk.customcmd.NotificationCmd

class InteractionAvatarCmd : NotificationCmd() {
    @SerializedName("self_avatar")
    val selfAvatar: String? = null
    @SerializedName("target_uid")
    val targetUid: String? = null
    @SerializedName("target_avatar")
    val targetAvatar: String? = null
    @SerializedName("level_icon")
    val levelIcon: String? = null


    /**
     * Two payloads are equal only when all four strings match, and two nulls in the same field
     * count as a match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InteractionAvatarCmd) return false

        if (selfAvatar != other.selfAvatar) return false
        if (targetUid != other.targetUid) return false
        if (targetAvatar != other.targetAvatar) return false
        if (levelIcon != other.levelIcon) return false

        return true
    }

    /**
     * Example: with only levelIcon set and the other three null, the earlier steps leave 0, so the
     * result is simply levelIcon's hash.
     */
    override fun hashCode(): Int {
        var result = selfAvatar?.hashCode() ?: 0
        result = 31 * result + (targetUid?.hashCode() ?: 0)
        result = 31 * result + (targetAvatar?.hashCode() ?: 0)
        result = 31 * result + (levelIcon?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("Int(ima)cyL*eve+lUp,Cmd-(se.lfA/vat0ar="))
        FieldFormatter2.appendField(builder, selfAvatar, ", t(arg)etU*id=")
        FieldFormatter2.appendField(builder, targetUid, ", t(arg)etA*vat+ar=")
        FieldFormatter2.appendField(builder, targetAvatar, ", l(eve)lIc*on=")
        return cD5_2.zo(builder, levelIcon, ')')
    }


}
