/*
 * A no-argument callback that zeroes the createdAt stamp set by SessionStartAction, then hands a
 * decoded prefix and the owner's isResumed flag to BottomInsetListener.
 */
package app.call.ui

import app.live.ui3.BottomInsetListener
import app.text.AppHelper

/**
 * 清除 createdAt 并记录日志。
 */
internal class SessionResetAction(
    private val owner: CallVideoFragment,
) : () -> Unit {
    override fun invoke() {
        owner.createdAt = 0L
        BottomInsetListener.appendAndReport(
            StringBuilder().append(AppHelper.decode("onL(eav)eCh*ann+elL,ist-ene.r i/sRe0sum1ed=")),
            owner.isResumed,
            CallVideoFragment.TAG
        )
    }
}
