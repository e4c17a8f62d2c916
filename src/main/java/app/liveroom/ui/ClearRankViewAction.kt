/*
 * Clears the toolbar controller's dialog field, as a no-argument callback.
 */
package app.liveroom.ui

class ClearRankViewAction(val host: LiveRoomToolbarController) : Function0<Unit> {
    override fun invoke() {
        host.dialog = null
    }
}
