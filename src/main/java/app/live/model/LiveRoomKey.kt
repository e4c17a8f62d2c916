/*
 * Identifies a live room by uid, live id, room type and mode type, read from JSON keys. equals and
 * hashCode both use all four values, so instances can act as lookup keys or be matched against
 * each other.
 */
package app.live.model

import app.socket.FieldFormatter2
import app.text.AppHelper
import androidx.appcompat.app.EW
import androidx.compose.runtime.cD5_2
import com.google.gson.annotations.SerializedName

/**
 * roomType defaults to -1 when the caller does not pass it, modeType defaults to a decoded string,
 * and uid and liveId stay null.
 */
class LiveRoomKey (
    /**
     * 用户uid
     */
    @field:SerializedName("uid")
    val uid: String? = null,

    /**
     * 直播live_id
     */
    @field:SerializedName("live_id")
    val liveId: String? = null,

    /**
     * 直播间类型room_type
     */
    @field:SerializedName("room_type")
    val roomType: Int = -1,

    @field:SerializedName("mode_type")
    val modeType: String = AppHelper.decode(""),
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LiveRoomKey) return false

        if (uid != other.uid) return false
        if (liveId != other.liveId) return false
        if (roomType != other.roomType) return false
        if (modeType != other.modeType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = uid?.hashCode() ?: 0
        result = 31 * result + (liveId?.hashCode() ?: 0)
        // roomType is an Int and is added unchanged. modeType is non-null, so it is hashed without
        // a null check.
        result = 31 * result + roomType
        result = 31 * result + modeType.hashCode()
        return result
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Gif(tFl)oat*Ban+ner,Liv-eIn.fo(/uid0="))
        FieldFormatter2.appendField(builder, uid, ", l(ive)Id=")
        FieldFormatter2.appendField(builder, liveId, ", r(oom)Typ*e=")
        EW.Fv(builder, roomType, ", m(ode)Typ*e=")
        return cD5_2.zo(builder, modeType, ')')
    }

}
