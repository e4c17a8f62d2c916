/*
 * A callback that makes the private call panel load rooms, passing true.
 */
package app.live.tabs

class SetLoadingStateAction(
    private val panel: PrivateCallFragment
) : () -> Unit {

    override fun invoke() {
        panel.loadRooms(true)
    }
}
