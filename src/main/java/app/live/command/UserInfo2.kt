/*
 * Describes a user by uid, nickname and avatar URL, each read from its JSON key. It compares,
 * hashes and prints users by all three values, in that order.
 */
package app.live.command

import app.socket.FieldFormatter2
import androidx.compose.runtime.cD5_2
import app.text.StringDecoder
import com.google.gson.annotations.SerializedName

class UserInfo2 {
    @SerializedName("uid")
    val uid: String? = StringDecoder.decode("")

    @SerializedName("nickname")
    val nickname: String? = StringDecoder.decode("")

    /**
     * avatarUrl starts as null instead of being initialised through StringDecoder, so a payload
     * without this key leaves it null.
     */
    @SerializedName("avatar_url")
    val avatarUrl: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserInfo2) return false

        if (uid != other.uid) return false
        if (nickname != other.nickname) return false
        if (avatarUrl != other.avatarUrl) return false

        return true
    }

    /**
     * Combines the fields in the same order that equals checks them. Nulls count as 0, so a user
     * with all three fields null hashes to 0.
     */
    override fun hashCode(): Int {
        var result = uid?.hashCode() ?: 0
        result = 31 * result + (nickname?.hashCode() ?: 0)
        result = 31 * result + (avatarUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("Gam(eUs)erI*nfo+(ui,d="))
        FieldFormatter2.appendField(builder, uid, ", n(ick)Nam*e=")
        FieldFormatter2.appendField(builder, nickname, ", a(vat)arU*rl=")
        return cD5_2.zo(builder, avatarUrl, ')')
    }
}
