/*
 * Sends an end-connect request with an empty form body and dismisses the countdown dialog once a
 * result is delivered. Unlike CloseClickAction, it logs no tracking event.
 */
package app.live.pk

import app.lazy.MediaUtils
import app.net4.EmptyFormBody
import app.service3.ServiceLocator
import kotlinx.coroutines.CoroutineStart

class RetryAction(private val host: PkCountdownDialog) : () -> Unit {
    override fun invoke() {
        val action = MediaUtils.createBufferedFlow(
            ServiceLocator.getService().endConnect(EmptyFormBody.getEmptyFormBody())
        )
        action.dataLiveData.observe(null, DismissResultAction(host))
        action.collectOn(null, CoroutineStart.DEFAULT)
    }
}
