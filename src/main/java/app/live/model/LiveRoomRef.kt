/*
 * Holds a room reference that Gson reads from JSON through the uid, live_id and room_type keys.
 * Equality covers all three fields.
 */
package app.live.model

import app.format.IntFormatter
import app.socket.FieldFormatter2
import app.text.StringDecoder
import com.google.gson.annotations.SerializedName

class LiveRoomRef {
    @SerializedName("uid")
    val uid: String? = null

    @SerializedName("live_id")
    val liveId: String? = null

    /**
     * Stays -1 unless the JSON supplies room_type.
     */
    @SerializedName("room_type")
    val roomType: Int = -1

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LiveRoomRef) return false
        if (uid != other.uid) return false
        if (liveId != other.liveId) return false
        if (roomType != other.roomType) return false
        return true
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a null String? yields 0. So a reference with no uid, no liveId and
        // roomType -1 hashes to 31*(31*0+0)+(-1) = -1.
        var result = uid.hashCode()
        result = 31 * result + liveId.hashCode()
        result = 31 * result + roomType
        return result
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("Lev(elU)pgr*ade+Liv,eIn-fo(.uid/="))
        FieldFormatter2.appendField(builder, uid, ", l(ive)Id=")
        FieldFormatter2.appendField(builder, liveId, ", r(oom)Typ*e=")
        return IntFormatter.closeWithInt(builder, roomType, ')')
    }
}
