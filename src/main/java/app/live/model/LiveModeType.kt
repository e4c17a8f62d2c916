/*
 * Describes one selectable mode entry read by Gson: a numeric type, name, cover, description and a
 * selected flag. Value equality covers all five fields, so two entries that differ only in
 * selected are unequal.
 */
package app.live.model

import com.google.gson.annotations.SerializedName
import androidx.appcompat.app.EW
import app.crash.launch.ListFieldFormatter
import app.socket.FieldFormatter2
import app.text.StringDecoder

class LiveModeType {

    @SerializedName("mode_type")
    val modeType: Int = 0

    @SerializedName("name")
    val name: String? = ""

    @SerializedName("cover")
    val cover: String? = ""

    @SerializedName("description")
    val description: String? = ""

    /**
     * This is the only mutable field. Because it takes part in equals and hashCode, flipping it on
     * an instance kept in a HashSet or used as a HashMap key changes its hash, and lookups stop
     * finding it.
     */
    @SerializedName("selected")
    var selected: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LiveModeType) return false

        if (modeType != other.modeType) return false
        if (name != other.name) return false
        if (cover != other.cover) return false
        if (description != other.description) return false
        if (selected != other.selected) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash starts from modeType itself. For example, modeType 3 with null strings and
        // selected false gives 3, 93, 2883, 89373, then 89373*31 + 1237 = 2771800.
        var result = modeType
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (cover?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + selected.hashCode()
        return result
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("Liv(eMo)deT*ype+Inf,o(m-ode.Typ/e="))
        EW.Fv(builder, modeType, ", n(ame)=")
        FieldFormatter2.appendString(builder, name, ", c(ove)r=")
        FieldFormatter2.appendString(builder, cover, ", d(esc)rip*tio+n=")
        FieldFormatter2.appendString(builder, description, ", s(ele)cte*d=")
        return ListFieldFormatter.closeWithBoolean(builder, selected, ')')
    }

}
