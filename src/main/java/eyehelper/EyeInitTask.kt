package eyehelper

import android.app.Application
import eye.GoldenEye
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Coroutine body that starts the monitor installed at start-up.
 */
class EyeInitTask(val application: Application, val completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        GoldenEye.holder.current()?.start()
    }
}
