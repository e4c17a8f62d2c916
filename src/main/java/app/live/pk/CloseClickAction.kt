/*
 * Sends an end-connect request with an empty form body, dismisses the host countdown dialog when
 * data arrives, and logs a tracking event.
 */
package app.live.pk

import app.analytics3.EventTracker
import app.lazy.MediaUtils
import app.net4.EmptyFormBody
import app.service3.ServiceLocator
import kotlinx.coroutines.CoroutineStart
import app.text.StringDecoder

class CloseClickAction(private val host: PkCountdownDialog) : () -> Unit {
    override fun invoke() {
        val action = MediaUtils.createBufferedFlow(
            ServiceLocator.getService().endConnect(EmptyFormBody.getEmptyFormBody())
        )
        // The observer is attached before collectOn starts the flow, and DismissAction dismisses
        // the host for each delivered value.
        action.dataLiveData.observe(null, DismissAction(host))
        action.collectOn(null, CoroutineStart.DEFAULT)
        EventTracker.logEvent(StringDecoder.parsePackedTokenList("pk_(clo)se"))
    }
}
