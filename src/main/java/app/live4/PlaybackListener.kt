/*
 * Maps player callbacks to the preview's loading overlay and hide scheduling. Buffering shows the
 * overlay, any other state hides it, and the end state, the error state or a thrown error
 * schedules a hide. Position, playing and first-frame callbacks are ignored.
 */
package app.live4

import app.audio2.Logger
import app.logging.LogFormatter
import app.player2.PlayerListener
import app.preview.PreviewViewHolder
import app.text.AppHelper

/**
 * 播放状态回调。缓冲时显示遮罩，其他状态隐藏遮罩；播放结束或失败时启动延迟隐藏；异常记录后同样启动延迟隐藏。
 */
class PlaybackListener(
    /** [controller]：用于更新遮罩层与调度隐藏。 */
    val controller: PreviewViewHolder,
) : PlayerListener {

    override fun onSourceChanged(state: String) {
        Logger.log(AppHelper.decode("xhs(-Ga)lle*ryC+ont,rol-ler"), AppHelper.decode("sta(te:") + state)
        // States are matched as exact strings, so an unknown state name falls to else and only
        // hides the overlay.
        when (state) {
            "STATE_BUFFERING" -> controller.setLoadingVisible(true)
            "STATE_ENDED", "STATE_ERROR" -> {
                controller.scheduleHide()
                controller.setLoadingVisible(false)
            }
            else -> controller.setLoadingVisible(false)
        }
    }

    override fun onError(error: Exception) {
        LogFormatter.logError(
            "pla(y e)rro*r ",
            StringBuilder(),
            error,
            Logger,
            AppHelper.decode("xhs(-Ga)lle*ryC+ont,rol-ler"),
        )
        // Unlike the error state, this path schedules a hide but leaves the overlay as it is.
        controller.scheduleHide()
    }

    override fun onPositionChanged(playPosition: Long, bufferPosition: Long) {}
    override fun onIsPlayingChanged(isPlaying: Boolean) {}
    override fun onRenderedFirstFrame() {}
}
