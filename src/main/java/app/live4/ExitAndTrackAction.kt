/*
 * Submits the controller's exit, then logs a quit event with a marked tag, leaving the exit tag
 * untouched.
 */
package app.live4

import app.text.removeMarkers
import app.analytics3.EventTracker

class ExitAndTrackAction(
    private val presenter: AnchorLiveEndController
) : Function0<Unit> {
    override fun invoke() {
        presenter.submitExit()
        EventTracker.logQuitPk("oth(er".removeMarkers())
    }
}
