package app.shim

import app.gameconfig.GameOverlayPresenter
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import org.acra.reporter.SignalAnrTracer
import java.util.concurrent.CountDownLatch

/**
 * Runnable that performs one of several deferred actions on its target, selected by [kind].
 */
class DispatchRunnable(@JvmField val target: Any, @JvmField val kind: Int, @JvmField val argument: Any?) : Runnable {
    override fun run() {
        when (kind) {
            // The ANR dump thread: records this process's error state under the report id, then
            // releases SignalAnrTracer.onANRDumped, which waits on the latch.
            9 -> {
                try {
                    (argument as String?)?.let { SignalAnrTracer.checkErrorState(it) }
                } finally {
                    (target as CountDownLatch).countDown()
                }
            }
            // GameOverlayPresenter's room info update, posted to the main thread: the room's
            // game info decides whether the game opens.
            8 -> (target as GameOverlayPresenter).onGameInfoChanged((argument as LiveRoomInfo).gameInfo)
            else -> throw IllegalStateException("DispatchRunnable has no action for kind $kind")
        }
    }
}
