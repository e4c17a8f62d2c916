/*
 * Callback that wraps its item in DeleteInfo and sends it to onResult.
 */
package app.input

import app.live.model.Action
import app.live.model.DeleteInfo
import app.live.model.RoomEvent

class OpenEditorAction(
    private val onResult: (RoomEvent) -> Unit,
    private val item: Action
) : () -> Unit {
    override fun invoke() {
        val result = DeleteInfo(item)
        onResult(result)
    }
}
