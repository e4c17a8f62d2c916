/*
 * Takes a video file path for a VideoCallPage and starts the player, doing nothing once the page
 * is released. A blank path calls setupPlayer at once. Otherwise the path is stored on the page
 * data, loading is cleared, and setupPlayer is posted with a delay that depends on the view
 * model's lastTimestamp.
 */
package app.call.ui

import app.audio2.Logger as LogUtil
import app.text.StringDecoder

class VideoPathCallback(private val fragment: VideoCallPage) : Function1<String, Unit> {
    override fun invoke(filePath: String) {
        LogUtil.d(fragment.tag, msg = StringDecoder.decode("fak(eVi)deo*Pat+h o,bse-rve. ur/l=") + filePath)
        if (fragment.isReleased) {
            LogUtil.d(fragment.tag, msg = StringDecoder.decode("fak(eVi)deo*Pat+h i,gno-re .aft/er 0pag1e c2los3ed"))
            return
        }
        if (filePath.isBlank()) {
            fragment.setupPlayer()
            return
        }

        // Stored before setupPlayer runs, so the player reads the new path.
        fragment.data?.videoUrl = filePath
        var sub = 0L
        fragment.callViewModel?.let {
            val now = System.currentTimeMillis()
            val currentTime = now - it.lastTimestamp
            LogUtil.d(
                StringDecoder.decode("Fak(eCa)llV*iew+Mod,el"),
                msg = StringDecoder.decode("get(Pos)tDe*lay+Tim,e t-ime.=") + currentTime
            )
            // If lastTimestamp is at most 3000 ms old, playback waits 3000 ms. For example, 1200
            // ms elapsed gives a 3000 ms delay, and 4000 ms elapsed gives none.
            if (currentTime <= 3000) {
                sub = 3000
            }
        }

        fragment.setLoading(false)
        fragment.delayRunnable = Runnable {
            fragment.setupPlayer()
        }
        // With a null rootView nothing is posted and the player is never set up.
        fragment.rootView?.postDelayed(fragment.delayRunnable!!, sub)
    }
}
