/*
 * A callback that takes an error code. Any other code, a scene other than Interview, or a null
 * viewModel leaves the call running and does nothing.
 */
package app.call.ui

import app.config8.CallSessionInfo
import app.config8.PageSource

/**
 * 仅在面试场景且 code 为 711/713/714 时，以 EndOfInterview 结束通话。
 */
internal class InterviewEndAction(
    private val owner: CallVideoFragment,
) : (Int) -> Unit {
    override fun invoke(errorCode: Int) {
        if (owner.viewModel?.callExtraInfo?.callScene == PageSource.Interview) {
            if (errorCode == 711 || errorCode == 713 || errorCode == 714) {
                owner.viewModel?.endCall(CallSessionInfo.EndOfInterview, null)
            }
        }
    }
}
