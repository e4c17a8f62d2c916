/*
 * Carries one room id, and equality, hash and text all derive from it, so events for the same room
 * are interchangeable as keys.
 */
package app.call2

import app.text.StringDecoder

open class CallRoomEvent(val roomId: String) {
    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CallRoomEvent) return false
        return roomId == other.roomId
    }

    override fun hashCode(): Int = roomId.hashCode()

    override fun toString(): String =
        StringDecoder.decode("Cal(lWa)itE*ven+t(c,han-nel.Id=") + roomId + ")"
}
