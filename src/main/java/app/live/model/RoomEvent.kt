/*
 * Common type for room events; ChangeInfo, DeleteInfo and GiftSelection implement it. The nested
 * ResetRoom carries a whole LiveRoomInfo and takes its equality and hashCode from it.
 */
package app.live.model

import app.text.StringDecoder
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo

interface RoomEvent {
    class ResetRoom(val roomInfo: LiveRoomInfo) : RoomEvent {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ResetRoom) return false
            if (roomInfo != other.roomInfo) return false
            return true
        }

        override fun hashCode(): Int = roomInfo.hashCode()

        override fun toString(): String = StringDecoder.decode("Res(et()roo*mIn+fo=") + roomInfo + ")"
    }
}
