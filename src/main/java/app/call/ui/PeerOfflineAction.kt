/*
 * A no-argument callback. Zeroing resumedAt makes a later OpponentVideoAction measure sinceResumed
 * from zero, and the call is not ended when viewModel is null.
 */
package app.call.ui

import app.audio2.AppLogger
import app.config8.CallSessionInfo
import app.text.AppHelper

/**
 * 清空 resumedAt 并以 OppositeOffline 结束通话。
 */
internal class PeerOfflineAction(
    private val owner: CallVideoFragment,
) : () -> Unit {
    override fun invoke() {
        owner.resumedAt = 0L
        AppLogger.info(CallVideoFragment.TAG, AppHelper.decode("vid(eo )cal*l u+ser, of-fli.ne"))
        owner.viewModel?.endCall(CallSessionInfo.OppositeOffline, null)
    }
}
