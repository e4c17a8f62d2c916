package app.live.ui2

import app.live.model.Action

/**
 * Invokes the captured callback with the captured value.
 */
internal class ItemClickAction(
    private val callback: (Action.Data) -> Unit,
    private val value: Action.Data
) : () -> Unit {
    /**
     * Always passes the value captured at construction, not one read at click time.
     */
    override fun invoke() = callback(value)
}
