/*
 * Gson model holding a room type number and a status string, with value equality over both fields
 * and a live check on the status.
 */
package app.live.model

import app.text.StringDecoder
import androidx.appcompat.app.EW
import androidx.compose.runtime.cD5_2
import com.google.gson.annotations.SerializedName

class LiveRoomStatus {
    @SerializedName("room_type")
    private val roomType: Int = 0

    @SerializedName("status")
    private val status: String? = null

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is LiveRoomStatus) return false
        val that = o
        if (roomType != that.roomType) return false
        if (if (status != null) status != that.status else that.status != null) return false
        return true
    }

    override fun hashCode(): Int {
        var result = roomType
        // A null status adds 0, so roomType 2 with no status hashes to 31 * 2 + 0 = 62.
        result = 31 * result + if (status != null) status.hashCode() else 0
        return result
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("Use(rLi)veC*onf+igI,nfo-(ro.omT/ype0="))
        EW.Fv(builder, roomType, ", s(tat)us=")
        return cD5_2.zo(builder, status, ')')
    }

    fun isLive(): Boolean {
        // Only the exact string "1" counts as live; null or any other status gives false.
        return status == "1"
    }
}
