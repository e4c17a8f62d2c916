/*
 * A zero-argument callback that does nothing, for places that need an action.
 */
package app.live.tabs

object NoOpAction : () -> Unit {
    override fun invoke() {}
}
