/*
 * Groups a room's name, count and level, a nested UserInfo2 and NameInfo, and three more strings.
 * Equality and hashing reach into the nested objects, whose own equals and hashCode decide whether
 * those parts match. Every property except count is var, so changing one after the object is used
 * as a hash key changes its hash.
 */
package app.live.model2

import androidx.appcompat.app.EW
import androidx.compose.runtime.cD5_2
import app.socket.FieldFormatter2.MessageLogFilter
import app.text.StringDecoder

class RoomInfo2(
    var name: String?,
    val count: Int,
    var level: Int,
    var userInfo: UserInfo2?,
    var gameInfo: NameInfo?,
    var coins: String?,
    var rank: String?,
    var desc: String?
) {
    constructor() : this(
        StringDecoder.AppHelper.removeMarkers(""),
        0,
        0,
        null,
        null,
        StringDecoder.AppHelper.removeMarkers(""),
        StringDecoder.AppHelper.removeMarkers(""),
        StringDecoder.AppHelper.removeMarkers("")
    )

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.AppHelper.removeMarkers("Liv(eGa)meW*onI+nfo,(ui-d="))
        MessageLogFilter.appendField(builder, name, ", c(oin)s=")
        EW.Fv(builder, count, ", d(isp)lay*Coi+ns=")
        EW.Fv(builder, level, ", u(ser)Inf*o=")
        // StringBuilder.append(Object) writes the nested object's toString, or the text null when
        // the field is null.
        builder.append(userInfo)
        builder.append(StringDecoder.AppHelper.removeMarkers(", g(ame)Inf*o="))
        builder.append(gameInfo)
        builder.append(StringDecoder.AppHelper.removeMarkers(", c(urr)enc*yTy+pe="))
        MessageLogFilter.appendField(builder, coins, ", c(urr)enc*yIc+on=")
        MessageLogFilter.appendField(builder, rank, ", c(urr)enc*yTe+xt=")
        return cD5_2.zo(builder, desc, ')')
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is RoomInfo2) {
            return false
        }
        // userInfo and gameInfo compare through UserInfo2.equals and NameInfo.equals. So two rooms
        // holding distinct but equal nested objects count as equal.
        if (name != other.name || count.toInt() != other.count.toInt() ||
            level.toInt() != other.level.toInt() ||
            userInfo != other.userInfo ||
            gameInfo != other.gameInfo ||
            coins != other.coins ||
            rank != other.rank ||
            desc != other.desc
        ) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + count.toInt()
        result = 31 * result + level.toInt()
        // A null nested object adds 0, the same as a null string field adds through Kotlin's
        // nullable hashCode.
        result =
            31 * result + (if (userInfo == null) 0 else userInfo.hashCode())
        result =
            31 * result + (if (gameInfo == null) 0 else gameInfo.hashCode())
        result = 31 * result + coins.hashCode()
        result = 31 * result + rank.hashCode()
        result = 31 * result + desc.hashCode()
        return result
    }
}
