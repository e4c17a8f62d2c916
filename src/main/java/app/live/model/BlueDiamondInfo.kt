/*
 * Maps a JSON record of id, url, name, a switch flag, a numeric type and content through Gson
 * names, with value equality over all six properties. Every property has an initializer, so the
 * class has a no-arg constructor whose values act as defaults for keys missing from the payload.
 * Gson then writes the keys that are present into the backing fields by reflection, even though
 * they are vals. equals and hashCode read the same six properties, so equal instances hash alike.
 */
package app.live.model

import app.config8.GameType
import app.socket.FieldFormatter2.MessageLogFilter
import app.format.BooleanAppender
import app.text.AppHelper
import androidx.appcompat.app.EW
import androidx.compose.runtime.cD5_2
import com.google.gson.annotations.SerializedName

class BlueDiamondInfo {
    @SerializedName("id")
    val id: String? = AppHelper.decode("")

    @SerializedName("url")
    val url: String? = AppHelper.decode("")

    @SerializedName("name")
    val name: String? = AppHelper.decode("")

    @SerializedName("is_swich_blue_diamond")
    val isSwitchBlueDiamond: Boolean = false

    /**
     * Starts as the type value of GameType.NONE, so a payload without a type key maps to that
     * case.
     */
    @SerializedName("type")
    val type: Int = GameType.NONE.type

    @SerializedName("content")
    val content: String? = AppHelper.decode("")

    /**
     * Returns false at the first differing property, checked in declaration order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BlueDiamondInfo) return false

        if (id != other.id) return false
        if (url != other.url) return false
        if (name != other.name) return false
        if (isSwitchBlueDiamond != other.isSwitchBlueDiamond) return false
        if (type != other.type) return false
        if (content != other.content) return false

        return true
    }

    /**
     * Nullable strings go through Kotlin's Any?.hashCode, which gives 0 for null. type enters as
     * its raw Int, and each step multiplies the running total by 31 before adding.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + isSwitchBlueDiamond.hashCode()
        result = 31 * result + type
        result = 31 * result + content.hashCode()
        return result
    }

    /**
     * Strings are routed to MessageLogFilter and the flag to BooleanAppender, each with a literal.
     * The final call receives content and ')' and returns the result.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Blu(eDi)amo*ndG+uid,eIn-fo(.id="))
        MessageLogFilter.appendField(builder, id, ", u(rl=")
        MessageLogFilter.appendField(builder, url, ", n(ame)=")
        MessageLogFilter.appendField(builder, name, ", i(sSw)itc*hBl+ueD,iam-ond.=")
        BooleanAppender.appendField(builder, isSwitchBlueDiamond, ", t(ype)=")
        EW.Fv(builder, type, ", c(ont)ent*=")
        return cD5_2.zo(builder, content, ')')
    }
}
