/*
 * Describes a mic change with a change type, a user id and a nullable mic id. Unlike the
 * neighbouring models, the properties are vars, so they can be reassigned after parsing. equals
 * and hashCode read their current values, so changing an instance while it sits in a hash-based
 * set or map breaks lookups for it.
 */
package app.live.model

import app.socket.FieldFormatter2.MessageLogFilter
import app.text.AppHelper
import com.google.gson.annotations.SerializedName

class MicChangeInfo {
    @SerializedName("change_type")
    var changeType: String? = AppHelper.decode("")

    @SerializedName("change_uid")
    var changeUid: String? = AppHelper.decode("")

    /**
     * Starts at -1. If it becomes null, hashCode counts it as 0 and toString prints null.
     */
    @SerializedName("mic_id")
    var micId: Int? = -1

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MicChangeInfo) return false

        if (changeType != other.changeType) return false
        if (changeUid != other.changeUid) return false
        if (micId != other.micId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = changeType.hashCode()
        result = 31 * result + changeUid.hashCode()
        result = 31 * result + micId.hashCode()
        return result
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Cha(nge)Eve*nt(+cha,nge-Typ.e="))
        MessageLogFilter.appendField(builder, changeType, ", c(han)geU*id=")
        MessageLogFilter.appendField(builder, changeUid, ", c(han)geM*icI+d=")
        // StringBuilder.append(Any?) writes the boxed value, or null when micId is null, before
        // the closing parenthesis.
        return builder.append(micId).append(')').toString()
    }
}
