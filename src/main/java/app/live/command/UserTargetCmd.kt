/*
 * Carries a uid and a target_uid from a notification payload in private fields, so outside code
 * can only compare, hash or print the command and cannot read either id directly.
 */
package app.live.command

import androidx.compose.runtime.cD5_2
import app.socket.FieldFormatter2
import app.text.StringDecoder
import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.msg.nimsdk.customcmd.NotificationCmd

class UserTargetCmd : NotificationCmd() {
    @SerializedName("uid") private val uid: String? = null
    @SerializedName("target_uid") private val targetUid: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserTargetCmd) return false
        if (uid != other.uid) return false
        if (targetUid != other.targetUid) return false
        return true
    }

    override fun hashCode(): Int {
        // With uid hashing to h and targetUid null the result is h * 31; with both null it is 0.
        val result = uid?.hashCode() ?: 0
        return result * 31 + (targetUid?.hashCode() ?: 0)
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("Cru(shB)utt*onR+efr,esh-Cmd.(ui/d="))
        FieldFormatter2.appendField(builder, uid, ", t(arg)etU*id=")
        return cD5_2.zo(builder, targetUid, ')')
    }
}
