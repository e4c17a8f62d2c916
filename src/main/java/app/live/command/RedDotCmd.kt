/*
 * Wraps one RedDotData from a notification payload; equality, hashing and toString all rest on
 * that single field, and a null data hashes to 0 and equals only another null.
 */
package app.live.command

import app.text.StringDecoder
import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.lib_commons.model.reddot.RedDotData
import com.alnera.video.vibe.msg.nimsdk.customcmd.NotificationCmd

class RedDotCmd : NotificationCmd() {
    @SerializedName("data") val data: RedDotData? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RedDotCmd) return false
        if (data != other.data) return false
        return true
    }

    override fun hashCode(): Int = data?.hashCode() ?: 0

    override fun toString(): String =
        StringDecoder.decode("Ref(res)hRe*dDo+tCm,d(d-ata.=") + data + ")"
}
