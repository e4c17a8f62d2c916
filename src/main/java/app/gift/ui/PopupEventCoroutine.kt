package app.gift.ui

import app.analytics3.EventTracker
import app.text.AppHelper
import kotlinx.coroutines.CoroutineScope

/**
 * Reports the badge event that matches the given action.
 */
class PopupEventCoroutine(
    private val action: FetchResult.SetAction?,
    private val state: FetchResult,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null action reports nothing.
        if (action != null) {
            val badge = state.panelState()
            when (action) {
                // Set goes through logLivePayActionFinishDefault and Unset through logLivePayActionSet, each with the same
                // panel state ids. Any other action reports nothing.
                FetchResult.SetAction.Set -> EventTracker.logLivePayActionFinishDefault(
                    AppHelper.removeMarkers("sho(w"), badge.roomId, badge.userId, badge.sourceId
                )
                FetchResult.SetAction.Unset -> EventTracker.logLivePayActionSet(
                    AppHelper.removeMarkers("ent(er_)sho*w"), badge.roomId, badge.userId, badge.sourceId
                )
                else -> {}
            }
        }
    }
}
