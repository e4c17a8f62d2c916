/*
 * Sends the shared SaveAction.instance to onPicked on each call.
 */
package app.input

import app.live.model.RoomEvent
import app.live.model.SaveAction

class ResetAction(
    private val onPicked: (RoomEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        onPicked(SaveAction.instance)
    }
}
