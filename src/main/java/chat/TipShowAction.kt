/*
 * Runs when the tip timer fires. It gives up if the gift container or the action button is
 * visible, or if the lock is shown. Otherwise it shows selectGiftLayout with guideContent as the
 * subtitle and starts a timer from showSec times 1000 that ends in TipTimerCallback.
 */
package chat

import activation.giftbag.CheckShowGuideRsp
import android.view.View
import app.chat.input.CallPanelView
import app.audio2.FlowTimer
import app.chat4.LockState
import app.ui.util.ViewUtils
import kotlinx.coroutines.CoroutineScope

class TipShowAction(
    private val chat: ChatFragment,
    private val guide: CheckShowGuideRsp,
    private val scope: CoroutineScope
) : () -> Unit {
    override fun invoke() {
        val callPanel = (chat.inputPanel as? CallPanelView)?.giftContainer
        // A visible container stops the tip. A null view does not.
        if (callPanel?.visibility == View.VISIBLE) return

        val actionButton = chat.callPresenter?.actionButton
        if (actionButton?.visibility == View.VISIBLE) return

        if (chat.chatViewModel.uiState.value.lockState == LockState.ShowLock) return

        ViewUtils.show(chat.selectGiftLayout)
        chat.subtitleView?.text = guide.guideContent
        // Cancels the job tipJob holds before overwriting it, so no earlier timer keeps running
        // unreferenced.
        chat.tipJob?.cancel(null)
        chat.tipJob = FlowTimer.launchTicker(guide.showSec * 1000L, scope, TipTimerCallback(chat))
    }
}
