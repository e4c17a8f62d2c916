/*
 * Asks the located service to accept a connect for the panel's live id and wraps the call in a
 * buffered flow. Success values go to RetryLambda and errors go to ErrorLambda, and the flow is
 * collected in the panel's lifecycle scope.
 */
package app.pk.anchor

import kotlinx.coroutines.CoroutineStart as DispatchType
import app.lazy.MediaUtils
import app.service3.ServiceLocator
import app.ui.util.DialogUtils
import ui.popup2.CommonUtils
import kotlin.jvm.internal.Lambda

class ConnectLambda(private val owner: PkRoomPanel) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        val panel = owner
        val buffered = MediaUtils.createBufferedFlow(
            ServiceLocator.getService().acceptConnect(panel.liveId, 2)
        )
        buffered.dataLiveData.observe(null, RetryLambda(panel))
        buffered.errorLiveData.observe(null, ErrorLambda(panel))
        // Both observers are attached before collection starts. CoroutineStart.DEFAULT is imported
        // here under the name DispatchType.
        buffered.collectOn(CommonUtils.getLifecycleScope(panel.lifecycleOwner), DispatchType.DEFAULT)
        DialogUtils.resetState(buffered)
    }
}
