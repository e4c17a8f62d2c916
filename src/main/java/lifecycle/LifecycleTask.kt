package lifecycle

import app.audio2.ActivityTracker
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Coroutine body run once the lifecycle observers are registered: reports the first open of the
 * app when it is due.
 */
class LifecycleTask(val mode: Int, val completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ActivityTracker.reportFirstOpenIfDue()
    }
}
