package chat

import app.model2.MediaInfo
import com.netease.nim.uikit.business.session.module.list.MessageListPanelEx
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Watches the peer's intimacy IM reward status (ChatScreenViewModel.callEventFlow) and keeps the
 * chat's countdown reward message in step with it: MessageFlowHandler collects the flow latest
 * first, and MessageFlowCollector adds, updates or removes the countdown message in the panel
 * [panelProvider] returns, ticks it down once a second and calls [onComplete] when it runs out.
 * Worked out from ImageUpdater, which starts it on the main dispatcher for the chat's account
 * with the view model's fetchBasicInfo as [onComplete], and from MessageFlowHandler, the coroutine
 * body over the same four values. [invoke] returns only when the collection ends.
 */
class FeedbackListener(
    private val flow: Flow<MediaInfo>,
    private val panelProvider: () -> MessageListPanelEx?,
    private val sessionId: String,
    private val onComplete: () -> Unit,
) {
    suspend operator fun invoke() {
        coroutineScope {
            launch(block = MessageFlowHandler(flow, panelProvider, sessionId, onComplete, null) as suspend CoroutineScope.() -> Unit)
        }
    }
}
