/*
 * Holds a Gson-mapped live id paired with the room_background and room_background_anim strings,
 * stored as obvoRo and obvoRoAnim. All three default to null, and equals, hashCode and toString
 * read them in the same order.
 */
package app.live.model

import com.google.gson.annotations.SerializedName
import androidx.compose.runtime.cD5_2
import app.socket.FieldFormatter2
import app.text.StringDecoder

class ObvoRoInfo {

    @SerializedName("live_id")
    val liveId: String? = null

    @SerializedName("room_background")
    val obvoRo: String? = null

    @SerializedName("room_background_anim")
    val obvoRoAnim: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ObvoRoInfo) return false

        if (liveId != other.liveId) return false
        if (obvoRo != other.obvoRo) return false
        if (obvoRoAnim != other.obvoRoAnim) return false

        return true
    }

    /**
     * Each null field contributes 0, so an instance with all three fields null hashes to 0.
     */
    override fun hashCode(): Int {
        var result = liveId?.hashCode() ?: 0
        result = 31 * result + (obvoRo?.hashCode() ?: 0)
        result = 31 * result + (obvoRoAnim?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("Roo(mBa)ckg*rou+ndI,nfo-(li.veI/d="))
        // Each call is passed a field with the label of the field after it, so reordering these
        // calls misaligns the text.
        FieldFormatter2.appendString(builder, liveId, ", r(oom)Bac*kgr+oun,d=")
        FieldFormatter2.appendString(builder, obvoRo, ", r(oom)Bac*kgr+oun,dAn-im=")
        return cD5_2.zo(builder, obvoRoAnim, ')')
    }


}
