/*
 * Pairs optional private room call info with a time in milliseconds, zero by default.
 */
package app.model

import com.alnera.video.vibe.data.model.privat.PrivateRoomCallInfo

data class RoomCall(
    val callInfo: PrivateRoomCallInfo? = null,
    val timeMs: Long = 0
)
