package app.live.pk

import app.analytics3.EventTracker
import app.lazy.MediaUtils
import app.net4.EmptyFormBody
import request.RequestLaunchers
import scope.ScopeProvider
import app.service3.ServiceLocator
import app.text.StringDecoder

class CloseClickAction(private val host: PkCountdownDialog) : () -> Unit {
    override fun invoke() {
        val action = MediaUtils.createBufferedFlow(
            ServiceLocator.getService().requestFlow(EmptyFormBody.getEmptyFormBody())
        )
        // Dismissal waits for the request result. The tracking event below is logged at once,
        // whatever the outcome.
        action.resultLiveData.observeResult(null, DismissAction(host))
        RequestLaunchers.launch(action, ScopeProvider.get())
        EventTracker.logEvent(StringDecoder.parsePackedTokenList("pk_(clo)se"))
    }
}
