/*
 * Holds an optional page query alongside a mutable list of private rooms, empty by default.
 */
package app.model

import app.result.PageQuery as ABTestRequest
import com.alnera.video.vibe.data.model.privat.PrivateRoomInfo

data class RoomPage(
    val pageInfo: ABTestRequest? = null,
    val rooms: MutableList<PrivateRoomInfo> = mutableListOf()
)
