package eyehelper

import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Coroutine body that starts the plugins added to an already installed monitor.
 */
class EyeStartTask(val application: Application, val completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        GartaTiaHelper.getEye()?.start()
    }
}
