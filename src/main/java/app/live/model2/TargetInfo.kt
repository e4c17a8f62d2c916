/*
 * Carries four nullable strings (a self name, a target id, a target name and a message), with
 * equality over all four and a toString built from marker literals and the values. Every field is
 * var, so changing one alters the hash the object had before.
 */
package app.live.model2

import androidx.compose.runtime.cD5_2
import app.socket.FieldFormatter2.MessageLogFilter
import app.text.StringDecoder

class TargetInfo(
    var selfName: String?,
    var targetId: String?,
    var targetName: String?,
    var message: String?
) {
    constructor() : this(
        StringDecoder.AppHelper.removeMarkers(""),
        StringDecoder.AppHelper.removeMarkers(""),
        StringDecoder.AppHelper.removeMarkers(""),
        StringDecoder.AppHelper.removeMarkers("")
    )

    /**
     * Each appendField call gets the builder, one field and a marker literal. The last field goes
     * to cD5_2.zo along with ')'.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.AppHelper.removeMarkers("PKS(tar)tMs*gIn+fo(,sel-fAn.cho/rUi0d="))
        MessageLogFilter.appendField(builder, selfName, ", s(elf)Nic*kNa+me=")
        MessageLogFilter.appendField(builder, targetId, ", t(arg)etA*nch+orU,id=")
        MessageLogFilter.appendField(builder, targetName, ", t(arg)etN*ick+Nam,e=")
        return cD5_2.zo(builder, message, ')')
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TargetInfo) {
            return false
        }
        if (selfName != other.selfName ||
            targetId != other.targetId ||
            targetName != other.targetName ||
            message != other.message
        ) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Example: with all four fields null, every step yields 0, so the hash is 0. With only
        // message set, the result is just message.hashCode(), since the earlier steps stay 0.
        var result = selfName.hashCode()
        result = 31 * result + targetId.hashCode()
        result = 31 * result + targetName.hashCode()
        result = 31 * result + message.hashCode()
        return result
    }
}
