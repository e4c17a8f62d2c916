/*
 * Sets the controller's exit tag from a marked string, then submits the exit, so the exit already
 * carries the tag.
 */
package app.live4

import app.text.removeMarkers

class SetExitTagAction(
    private val presenter: AnchorLiveEndController
) : Function0<Unit> {
    override fun invoke() {
        presenter.exitTag = "end(_by)_an*cho+r".removeMarkers()
        presenter.submitExit()
    }
}
