package chat

import activation.giftbag.CheckShowGuideRsp
import activation.giftbag.GuideTipScene
import app.result.Success
import app.audio2.FlowTimer
import app.room2.GiftServiceHolder
import kotlinx.coroutines.CoroutineScope

// Fetches the guide config and, if enabled, schedules the tip after the wait time
suspend fun ChatFragment.scheduleTip(scope: CoroutineScope) {
    val gs = GiftServiceHolder.lazyService.value.fetchDecorations(GuideTipScene.GUIDE_TIP_SCENE_IM)
    // A failed fetch or a disabled guide leaves tipJob untouched, so no tip is shown.
    if (gs is Success) {
        val rsp = gs.value as CheckShowGuideRsp
        if (rsp.showGuide) {
            // The wait is given in seconds and converted to milliseconds, e.g. 5 becomes 5000. The
            // job is kept in tipJob so it can be cancelled.
            tipJob = FlowTimer.launchTicker(rsp.waitSec * 1000L, scope, TipShowAction(this, rsp, scope))
        }
    }
}
