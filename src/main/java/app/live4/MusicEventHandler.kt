/*
 * Routes integer music-panel events to the panel. Type 1 plays a non-null track, type 2 pauses,
 * and type 3 passes the extra value to updateCount. Type 4 switches to the empty views and pauses
 * when the adapter list is already empty, then starts MarkInvalidCoroutine for a non-null track.
 * Any other type is ignored.
 */
package app.live4

import kotlinx.coroutines.CoroutineScope
import com.alnera.video.vibe.lib_commons.model.MusicInfo
import ui.popup2.CommonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MusicEventHandler(private val musicPanel: MusicPanel) :
    Function3<Int, MusicInfo?, Int, Unit> {

    override fun invoke(eventType: Int, musicInfo: MusicInfo?, extra: Int) {
        when (eventType) {
            1 -> {
                if (musicInfo != null) {
                    this.musicPanel.playMusic(musicInfo)
                }
            }
            2 -> this.musicPanel.pauseMusic()
            3 -> this.musicPanel.updateCount(extra)
            4 -> {
                if (this.musicPanel.adapter.musicList.isEmpty()) {
                    this.musicPanel.updateEmptyViews(true)
                    this.musicPanel.pauseMusic()
                }
                if (musicInfo != null) {
                    val scope = CommonUtils.toLifecycleScope(this.musicPanel.host)

                    // The job starts on Dispatchers.IO in the scope taken from the panel's host,
                    // so invoke returns without waiting for it.
                    scope.launch(
                         Dispatchers.IO,
                         block = (MarkInvalidCoroutine(musicInfo, this.musicPanel, null) as suspend CoroutineScope.() -> Unit)
                    )
                }
            }
            else -> {}
        }
    }
}
