/*
 * Holds a name, an id and an icon string, with equality over all three fields and a toString built
 * from marker literals and the field values.
 */
package app.live.model2

import androidx.compose.runtime.cD5_2
import app.socket.FieldFormatter2.MessageLogFilter
import app.text.StringDecoder

class NameInfo(
    val name: String?,
    val id: String?,
    val icon: String?
) {
    constructor() : this(
        StringDecoder.AppHelper.removeMarkers(""),
        StringDecoder.AppHelper.removeMarkers(""),
        StringDecoder.AppHelper.removeMarkers("")
    )

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.AppHelper.removeMarkers("Won(Gam)eIn*fo(+gam,eNa-me="))
        MessageLogFilter.appendField(builder, name, ", g(ame)Ico*n=")
        MessageLogFilter.appendField(builder, id, ", g(ame)Id=")
        return cD5_2.zo(builder, icon, ')')
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is NameInfo) {
            return false
        }
        if (name != other.name) return false
        if (id != other.id) return false
        if (icon != other.icon) return false
        return true
    }

    override fun hashCode(): Int {
        // Kotlin's nullable hashCode gives 0 for a null field, so NameInfo(null, null, null)
        // hashes to 0 at every step. Objects that are equal always hash alike.
        var result = name.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + icon.hashCode()
        return result
    }
}
