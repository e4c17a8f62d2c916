/*
 * Runs on the main thread after a successful scan: shows the refresh icon and, only while the
 * loading view is visible, passes the tracks to the panel and shows a toast.
 */
package app.live4

import app.audio2.ResourceUtils
import app.audio2.ToastUtils
import app.storage.AppUtils
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.MusicInfo

// Shows the scanned tracks once the scan has finished.
class MusicListTask(private val panel: MusicPanel, private val musicInfos: List<MusicInfo>) {
    fun invokeSuspend() {
        panel.refreshIcon?.let{AppUtils.setVisible(it, true)}
        panel.loadingView?.takeIf{AppUtils.isVisible(it)}?.let{ panel.showMusicList(musicInfos); ToastUtils.showShortToast(ResourceUtils.getString(R.string.iyq)) }
    }
}
