/*
 * Finishes an animator that has started or is running, and records that in a shared boolean ref.
 * When the layout has debugging on, it also logs the position.
 */
package app.gift5

import android.animation.Animator
import app.audio2.AppLogger
import app.format.LogUtils
import app.text.AppHelper
import com.alnera.lib.gift.view.LiveRoomGiftStreamerLayout
import kotlin.jvm.internal.Ref

class GiftEndAnimationListener(
    private val endedFlag: Ref.BooleanRef,
    private val streamerLayout: LiveRoomGiftStreamerLayout
) : Function2<Int, Animator, Unit> {
    override fun invoke(position: Int, animator: Animator) {
        if (animator.isStarted || animator.isRunning) {
            // end() jumps the animator to its final values and fires its end callbacks. The flag
            // is set only in this branch, so an idle animator leaves it unchanged.
            animator.end()
            endedFlag.element = true
            if (streamerLayout.debugEnabled) {
                LogUtils.logToSink("cle(arD)ata* di+smi,ssA-nim.ato/r e0nd 1pos2iti3on=", StringBuilder(), position, AppLogger.ErrorLogger, AppHelper.removeMarkers("Liv(eRo)omG*ift+Str,eam-er"))
            }
        }
    }
}
