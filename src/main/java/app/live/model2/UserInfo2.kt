/*
 * Holds an avatar URL, nick name, level and type that cannot be reassigned, with equality and
 * hashing over all four fields and a toString built from marker literals and the values.
 */
package app.live.model2

import androidx.appcompat.app.EW
import androidx.compose.runtime.cD5_2
import app.socket.FieldFormatter2.MessageLogFilter
import app.text.StringDecoder

class UserInfo2(
    val avatarUrl: String?,
    val nickName: String?,
    val level: Int,
    val type: String?
) {
    constructor() : this(
        StringDecoder.AppHelper.removeMarkers(""),
        StringDecoder.AppHelper.removeMarkers(""),
        0,
        StringDecoder.AppHelper.removeMarkers("")
    )

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.AppHelper.removeMarkers("Won(Use)rIn*fo(+nic,kNa-me="))
        MessageLogFilter.appendField(builder, avatarUrl, ", a(vat)arU*rl=")
        MessageLogFilter.appendField(builder, nickName, ", l(eve)l=")
        EW.Fv(builder, level, ", u(Typ)e=")
        return cD5_2.zo(builder, type, ')')
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is UserInfo2) {
            return false
        }
        // Strings compare by content through ==, and two nulls count as equal.
        if (avatarUrl != other.avatarUrl) return false
        if (nickName != other.nickName) return false
        if (level != other.level) return false
        if (type != other.type) return false
        return true
    }

    override fun hashCode(): Int {
        // All fields are val, so the hash stays fixed for the object's lifetime. Example with null
        // strings and level 5: 0, then 0, then 31*0+5 = 5, then 31*5+0 = 155.
        var result = avatarUrl.hashCode()
        result = 31 * result + nickName.hashCode()
        result = 31 * result + level
        result = 31 * result + type.hashCode()
        return result
    }
}
