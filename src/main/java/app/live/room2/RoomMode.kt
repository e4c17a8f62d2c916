/*
 * A room tab: its type, room mode value and label string resource. The presets are built lazily on
 * first use, and equality compares all three fields.
 */
package app.live.room2

import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.live.RoomModeType

data class RoomMode(
    val type: Int,
    val roomModeType: Int,
    val stringRes: Int,
) {
    companion object {
        val CHAT by lazy { RoomMode(2, RoomModeType.MODE_CHAT.value, R.string.fh1) }
        val VIDEO by lazy { RoomMode(2, RoomModeType.MODE_VIDEO.value, R.string.fhc) }
        val NONE by lazy { RoomMode(0, 0, R.string.v87) }
        val OTHER by lazy { RoomMode(1, 0, R.string.v8k) }
    }
}
