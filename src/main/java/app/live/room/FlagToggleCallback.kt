/*
 * Opens the host's reward dialog when invoked, but only while host.startAnchor holds.
 */
package app.live.room

class FlagToggleCallback(
    private val host: RoomGemBoxController
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        if (host.startAnchor) {
            host.showRewardDialog(true)
        }
    }
}
