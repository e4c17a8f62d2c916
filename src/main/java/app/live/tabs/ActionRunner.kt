/*
 * Wraps a WallViewBinder as a no-argument function that calls its onHidden.
 */
package app.live.tabs

internal class ActionRunner(
    private val owner: WallViewBinder,
) : () -> Unit {
    override fun invoke() {
        owner.onHidden()
    }
}
