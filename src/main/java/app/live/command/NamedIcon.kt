/*
 * Pairs a name with an icon string, both read from JSON keys, and gives the pair value equality, a
 * matching hash and a text form.
 */
package app.live.command

import app.socket.FieldFormatter2
import androidx.compose.runtime.cD5_2
import app.text.StringDecoder
import com.google.gson.annotations.SerializedName

class NamedIcon {
    /**
     * The private setters stop outside code from reassigning name and icon. A JSON library that
     * writes fields by reflection, as Gson does, is not affected by them.
     */
    @SerializedName("name")
    var name: String? = StringDecoder.decode("")
        private set
    @SerializedName("icon")
    var icon: String? = StringDecoder.decode("")
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NamedIcon) return false

        if (name != other.name) return false
        if (icon != other.icon) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + (icon?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("Gam(eIn)fo(*nam+e="))
        FieldFormatter2.appendField(builder, name, ", i(con)=")
        return cD5_2.zo(builder, icon, ')')
    }
}
