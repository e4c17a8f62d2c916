/*
 * Shows the guide tip by revealing the root layout and setting the title to the guide content. It
 * then swaps the page's ticker for one of showSec seconds that runs CallTimeoutAction, which hides
 * the tip again.
 */
package app.relation.view

import activation.giftbag.CheckShowGuideRsp
import app.audio2.FlowTimer
import app.ui10.show
import kotlinx.coroutines.CoroutineScope

class GuideTipUpdateAction(
    private val videoCallPage: VideoCallPage,
    private val guideRsp: CheckShowGuideRsp,
    private val scope: CoroutineScope
) : () -> Unit {
    override fun invoke() {
        videoCallPage.rootLayout.show()
        videoCallPage.titleText?.text = guideRsp.guideContent
        // The old job is cancelled before the assignment; otherwise callPresenter would lose its
        // only reference to that job while it stays active.
        videoCallPage.callPresenter?.cancel()
        videoCallPage.callPresenter = FlowTimer.launchTicker(
            guideRsp.showSec * 1000L, scope,
            CallTimeoutAction(videoCallPage)
        )
    }
}
