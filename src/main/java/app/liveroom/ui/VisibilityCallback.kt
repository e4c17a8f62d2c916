package app.liveroom.ui

import app.analytics3.Analytics
import app.text.AppHelper
import ui.popup2.CommonUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

/**
 * Whatever the flag, each call stamps the time, logs an invite event and sends the invite gift (GiftSendLogger)
 * in the lifecycle scope.
 */
class VisibilityCallback(
    private val state: GuideState
) : Function1<Boolean, Unit> {
    override fun invoke(
        visible: Boolean
    ) {
        val pt = System.currentTimeMillis()
        state.timestamp = pt
        // roomViewModel must be set by now, or the !! throws.
        Analytics.logSuperLuckyInvite(
            AppHelper.decode("inv(ite"),
            state.roomViewModel!!.roomNo,
            state.roomViewModel!!.roomMode.toString(),
            AppHelper.decode("")
        )
        CommonUtils.toLifecycleScope(state.lifecycleOwner).launch(Dispatchers.IO, block = GiftSendLogger(state, null) as suspend CoroutineScope.() -> Unit)
    }
}
