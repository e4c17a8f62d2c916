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
            val badge = state.anchorBadge()
            when (action) {
                // Set goes through reportEvent and Unset through reportAction, each with the same
                // badge tracking fields. Any other action reports nothing.
                FetchResult.SetAction.Set -> EventTracker.reportEvent(
                    AppHelper.removeMarkers("sho(w"), badge.trackId, badge.trackSource, badge.trackExtra
                )
                FetchResult.SetAction.Unset -> EventTracker.reportAction(
                    AppHelper.removeMarkers("ent(er_)sho*w"), badge.trackId, badge.trackSource, badge.trackExtra
                )
                else -> {}
            }
        }
    }
}
