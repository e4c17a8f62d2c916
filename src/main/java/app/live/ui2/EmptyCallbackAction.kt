/*
 * Wraps a RoomEvent callback as a no-argument function that always sends RemoveAction.instance.
 */
package app.live.ui2

import app.live.model.RemoveAction
import app.live.model.RoomEvent

/**
 * Invokes the captured callback with RemoveAction.instance.
 */
internal class EmptyCallbackAction(
    private val callback: (RoomEvent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        callback.invoke(RemoveAction.instance)
    }
}
