/*
 * Gson model of a room welcome, holding the owner info and a message. Both are vals declared null,
 * so they stay null unless the JSON supplies them, and equals and hashCode compare the pair
 * null-safely.
 */
package app.live.model

import androidx.compose.runtime.cD5_2
import com.google.gson.annotations.SerializedName
import app.text.AppHelper

class RoomWelcomeInfo {
    @get:JvmName("getOwnerInfo")
    @SerializedName("owner_info")
    val ownerInfo: OwnerInfo? = null

    @get:JvmName("getMsg")
    @SerializedName("msg")
    val msg: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoomWelcomeInfo) return false
        val that = other
        if (this.ownerInfo != that.ownerInfo) return false
        if (this.msg != that.msg) return false
        return true
    }

    override fun hashCode(): Int {
        var result = ownerInfo?.hashCode() ?: 0
        result = 31 * result + (msg?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // The builder already holds the label, ownerInfo and the msg label when it is passed in,
        // and the helper finishes it with msg and the closing ')'.
        return cD5_2.zo(
            StringBuilder()
                .append(AppHelper.removeMarkers("Roo(mWe)lco*meI+nfo,(ow-ner.Inf/o=")).append(ownerInfo)
                .append(AppHelper.removeMarkers(", m(sg=")),
            msg, ')'
        )
    }
}
