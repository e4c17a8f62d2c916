/*
 * Carries a room owner's uid, nickname, level and utype as Gson fills them from the matching JSON
 * keys, and exposes them only through read-only getters. Equality compares all four fields.
 * hashCode mixes the same fields and counts nulls as 0, so equal owners hash alike. toString
 * builds a labelled text form through StringDecoder and formatting helpers.
 */
package app.live.model

import androidx.appcompat.app.EW
import androidx.compose.runtime.cD5_2
import app.socket.FieldFormatter2
import app.text.StringDecoder
import com.google.gson.annotations.SerializedName

class OwnerInfo {
    @SerializedName("uid")
    private val uid: String? = StringDecoder.decode("")

    @SerializedName("nickname")
    private val nickname: String? = StringDecoder.decode("")

    @SerializedName("level")
    private val level: Int = 0

    @SerializedName("utype")
    private val utype: String? = StringDecoder.decode("")

    fun getNickname(): String? {
        return nickname
    }

    fun getUid(): String? {
        return uid
    }

    fun getLevel(): Int {
        return level
    }

    fun getUtype(): String? {
        return utype
    }

    override fun equals(obj: Any?): Boolean {
        if (this === obj) return true
        if (obj !is OwnerInfo) return false

        if (uid != obj.uid) return false
        if (nickname != obj.nickname) return false
        if (level != obj.level) return false
        return utype == obj.utype
    }

    override fun hashCode(): Int {
        var result = uid?.hashCode() ?: 0
        result = 31 * result + (nickname?.hashCode() ?: 0)
        result = 31 * result + level
        result = 31 * result + (utype?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("Own(erI)nfo*(ui+d="))
        FieldFormatter2.appendField(builder, uid, ", n(ick)Nam*e=")
        FieldFormatter2.appendField(builder, nickname, ", l(eve)l=")
        EW.Fv(builder, level, ", u(typ)e=")
        return cD5_2.zo(builder, utype, ')')
    }
}
