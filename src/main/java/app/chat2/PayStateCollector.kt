/*
 * Collects the controller's itemFlow and turns each ChatSendState into UI feedback. The action
 * button is disabled while a send is Pending. Muted, forbidden, failed and timed-out states show a
 * toast, and Greeting opens the VIP-or-pay entry with the controller's context and title.
 */
package app.chat2

import app.audio2.ToastUtils
import app.chat4.ChatSendState
import app.coroutine2.PayLauncher
import app.text.AppHelper
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import kotlinx.coroutines.flow.FlowCollector

object PayStateCollector {
    suspend fun collect(viewModel: PhotoWallController) {
        // Suspends for as long as itemFlow keeps emitting.
        viewModel.itemFlow.collect(PayStateEmitter(viewModel))
    }

    private class PayStateEmitter(
        private val owner: PhotoWallController
    ) : FlowCollector<ChatSendState> {
        override suspend fun emit(value: ChatSendState) {
            // Every non-Pending state enables the button again, so it is unusable only between a
            // Pending emission and the next state.
            owner.actionButton?.isEnabled = value != ChatSendState.Pending
            when (value) {
                ChatSendState.Pending -> Unit

                ChatSendState.Muted, ChatSendState.Forbidden -> {
                    ToastUtils.showLongToastRes(R.string.fv1)
                }

                ChatSendState.Greeting -> {
                    PayLauncher.openVipOrPay(
                        owner.context2,
                        AppHelper.decode("2"),
                        EventScene.InfoGreeting,
                        owner.title
                    )
                }

                is ChatSendState.Failure -> ToastUtils.showLongToastRes(R.string.ffi)
                ChatSendState.Timeout -> ToastUtils.showLongToastRes(R.string.ffi)
            }
        }
    }
}
