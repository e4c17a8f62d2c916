/*
 * Returns the panel's roomParams mode type, or MODE_NONE's value when roomParams is null.
 */
package app.live4

import com.alnera.video.vibe.lib_commons.model.live.RoomModeType

class RoomModeSupplier(private val musicPanel: MusicPanel) : Function0<Int> {

    override fun invoke(): Int {
        return this.musicPanel.roomParams?.modeType ?: RoomModeType.MODE_NONE.value
    }

}
