/*
 * Asks the gift service whether to show a guide tip during a call. On success with showGuide set,
 * it starts a FlowTimer ticker of waitSec seconds that runs GuideTipUpdateAction. The job is
 * stored in the page's callPresenter so later steps can cancel it. A failure result or showGuide
 * false leaves the page unchanged.
 */
package app.relation.view

import activation.giftbag.CheckShowGuideRsp
import activation.giftbag.GuideTipScene
import app.audio2.FlowTimer
import app.result.Success
import app.room2.GiftServiceHolder
import kotlinx.coroutines.CoroutineScope

class GuideTipCoroutine(private val videoCallPage: VideoCallPage) {
    suspend operator fun invoke(scope: CoroutineScope) {
        when (val result =
            GiftServiceHolder.lazyService.value.fetchDecorations(GuideTipScene.GUIDE_TIP_SCENE_CALLING)) {
            is Success -> {
                val value: CheckShowGuideRsp = result.value
                if (!value.showGuide) {
                    return
                }
                videoCallPage.callPresenter = FlowTimer.launchTicker(
                    (value.waitSec * 1000L),
                    scope, GuideTipUpdateAction(videoCallPage, value, scope)
                )
            }
            else -> {}
        }
    }
}
