/*
 * Calls the end-connect service with an empty form body and turns the call into a buffered flow.
 * It attaches a dialog-dismissing observer, starts collection on the controller's lifecycle scope
 * and passes the flow to context result handling, then logs a quit event.
 */
package app.live4

import androidx.lifecycle.lifecycleScope
import app.net.createBufferedFlow
import app.net4.EmptyFormBody
import app.service3.ServiceLocator
import app.text.removeMarkers
import app.analytics3.EventTracker
import app.ui.util.DialogUtils
import kotlinx.coroutines.CoroutineStart

class EndConnectAction(
    private val presenter: AnchorLiveEndController
) : Function0<Unit> {
    override fun invoke() {
        val endSession = ServiceLocator.getService().endConnect(EmptyFormBody.getEmptyFormBody()).createBufferedFlow()
        endSession
            .dataLiveData
            .observe(null, DismissDialogAction(presenter))

        endSession.collectOn(presenter.lifecycleOwner.lifecycleScope, CoroutineStart.DEFAULT)

        DialogUtils.handleContextResult(endSession, presenter.context, null)

        EventTracker.logQuitPk("clo(se".removeMarkers())
    }
}
