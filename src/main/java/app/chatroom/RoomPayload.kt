/*
 * Gson-mapped payload that holds a room id and a data string, both nullable and null until
 * deserialization fills them.
 */
package app.chatroom

import com.google.gson.annotations.SerializedName

class RoomPayload {
    @SerializedName("room_id")
    private var roomId: String? = null
    @SerializedName("data")
    val data: String? = null

    /**
     * Two payloads are equal when both roomId and data match, and a pair of nulls counts as a
     * match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoomPayload) return false
        if (roomId != other.roomId) return false
        if (data != other.data) return false
        return true
    }

    /**
     * Combines the two field hashes with the factor 31 and uses 0 for a null field, so equal
     * payloads always hash alike.
     */
    override fun hashCode(): Int {
        var result = roomId?.hashCode() ?: 0
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }

    /**
     * Appends the two field values after fixed labels, and a null value prints as null.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(app.text.StringDecoder.AppHelper.removeMarkers("PbN(imD)ata*(ro+omI,d="))
        builder.append(roomId).append(", d(ata)=")
        return builder.append(data).append(')').toString()
    }

}
