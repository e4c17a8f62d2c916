/*
 * Settings click handler that logs an analytics event chosen by the float state, using the panel's
 * room, user and source ids. It then calls K3.up with 4195.
 */
package app.gift.ui

import androidx.appcompat.widget.K3
import app.analytics3.EventTracker
import app.live.ui2.GiftFloatState
import app.text.AppHelper

class SettingsClickAction(
    private val liveView: FetchResult,
    private val floatState: GiftFloatState
) : () -> Unit {
    override fun invoke() {
        val panelState = liveView.panelState()
        // Loaded logs the default finish event, Unset logs the set event and None logs nothing;
        // K3.up runs after every branch.
        when (val floatState = this.floatState) {
            is GiftFloatState.Loaded -> EventTracker.logLivePayActionFinishDefault(
                AppHelper.removeMarkers("cli(ck_)set"),
                panelState.roomId,
                panelState.userId,
                panelState.sourceId
            )
            is GiftFloatState.Unset -> EventTracker.logLivePayActionSet(
                AppHelper.removeMarkers("ent(er_)cli*ck"),
                panelState.roomId,
                panelState.userId,
                panelState.sourceId
            )
            GiftFloatState.None -> Unit
        }
        K3.up(4195, null)
    }
}
