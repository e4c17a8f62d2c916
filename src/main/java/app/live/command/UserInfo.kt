/*
 * Describes a user by uid, nickname and avatar URL read through Gson keys; LuckyGiftCmd nests it,
 * so that command's equality, hash and text output pass through these methods.
 */
package app.live.command

import androidx.compose.runtime.cD5_2
import app.socket.FieldFormatter2
import app.text.StringDecoder
import com.google.gson.annotations.SerializedName

class UserInfo {
    /**
     * Defaults come from StringDecoder.decode and remain when a key is absent from the JSON.
     */
    @SerializedName("uid") val uid: String? = StringDecoder.decode("")
    @SerializedName("nickname") val nickname: String? = StringDecoder.decode("")
    @SerializedName("avatar_url") val avatarUrl: String? = StringDecoder.decode("")

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserInfo) return false
        if (uid != other.uid) return false
        if (nickname != other.nickname) return false
        if (avatarUrl != other.avatarUrl) return false
        return true
    }

    override fun hashCode(): Int {
        // Each null field adds 0 to the 31-based sum, so a user whose three fields are all null
        // hashes to 0.
        var result = uid?.hashCode() ?: 0
        result = result * 31 + (nickname?.hashCode() ?: 0)
        return result * 31 + (avatarUrl?.hashCode() ?: 0)
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("Luc(kyG)ift*Use+rIn,fo(-uid.="))
        FieldFormatter2.appendField(builder, uid, ", n(ick)Nam*e=")
        FieldFormatter2.appendField(builder, nickname, ", a(vat)arU*rl=")
        return cD5_2.zo(builder, avatarUrl, ')')
    }
}
