package chat

import app.ui.util.ViewUtils

/**
 * Runs when the gift guide tip's show time ends (TipShowAction schedules it with the guide's show
 * seconds): hides the tip and cancels the ticker kept in tipJob, as CallTimeoutAction does for the
 * call page's guide tip.
 */
class TipTimerCallback(private val chat: ChatFragment) : () -> Unit {
    override fun invoke() {
        ViewUtils.hide(chat.selectGiftLayout)
        chat.tipJob?.cancel(null)
    }
}
