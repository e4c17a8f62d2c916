/*
 * Countdown callback that logs the result and, only when the countdown finished, has its
 * VideoCallPage set up the player.
 */
package app.call.ui

import app.audio2.Logger as LogUtil
import app.text.StringDecoder

class CountDownFinishCallback(private val fragment: VideoCallPage): Function1<Boolean, Unit> {
    override fun invoke(isFinished: Boolean) {
        LogUtil.d(
            fragment.tag,
            msg = StringDecoder.decode("fin(ish)Cou*ntD+own,Liv-e ") + isFinished
        )
        if (!isFinished) return

        fragment.setupPlayer()
    }
}
