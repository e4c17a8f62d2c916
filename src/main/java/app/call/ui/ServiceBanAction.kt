/*
 * A no-argument callback that does nothing when the owner's viewModel is null.
 */
package app.call.ui

import app.config8.CallSessionInfo

/**
 * 以 ServiceBan 结束通话。
 */
internal class ServiceBanAction(
    private val owner: CallVideoFragment,
) : () -> Unit {
    override fun invoke() {
        owner.viewModel?.endCall(CallSessionInfo.ServiceBan, null)
    }
}
