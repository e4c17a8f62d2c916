package app.live.room

import androidx.core.app.PictureInPictureModeChangedInfo
import androidx.core.util.Consumer

/**
 * PipController's picture-in-picture mode listener, registered on the room activity by
 * registerPipListeners and removed on cleanup: hands each mode change to onPipModeChanged.
 */
class PipModeListener(private val controller: PipController) : Consumer<PictureInPictureModeChangedInfo> {
    override fun accept(value: PictureInPictureModeChangedInfo) {
        controller.onPipModeChanged(value.isInPictureInPictureMode)
    }
}
