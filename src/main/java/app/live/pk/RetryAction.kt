package app.live.pk

import app.lazy.MediaUtils
import app.net4.EmptyFormBody
import request.RequestLaunchers
import scope.ScopeProvider
import app.service3.ServiceLocator

/**
 * Sends the same empty-form request as CloseClickAction but logs no tracking event.
 */
class RetryAction(private val host: PkCountdownDialog) : () -> Unit {
    override fun invoke() {
        val action = MediaUtils.createBufferedFlow(
            ServiceLocator.getService().requestFlow(EmptyFormBody.getEmptyFormBody())
        )
        action.resultLiveData.observeResult(null, DismissResultAction(host))
        RequestLaunchers.launch(action, ScopeProvider.get())
    }
}
