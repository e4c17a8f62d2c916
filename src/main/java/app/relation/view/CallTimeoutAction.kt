/*
 * Ticker callback that hides the page's root layout and cancels the page's current ticker job.
 */
package app.relation.view

import app.ui10.hide

class CallTimeoutAction(
    private val videoCallPage: VideoCallPage
) : () -> Unit {
    override fun invoke() {
        videoCallPage.rootLayout.hide()
        videoCallPage.callPresenter?.cancel()
    }
}
