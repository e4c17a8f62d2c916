/*
 * Logs the marker-stripped close action through the reward charge dialog when invoked.
 */
package app.dialog3

import app.text.AppHelper

class CloseAction(private val host: RewardChargeDialog) : Function0<Unit> {
    override fun invoke() {
        val action = AppHelper.removeMarkers("clo(se")
        host.logEvent(action)
    }
}
