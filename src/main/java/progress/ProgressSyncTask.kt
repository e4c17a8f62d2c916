package progress

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Coroutine body that waits until the progress database is open and then opens the progress gate.
 */
class ProgressSyncTask(val mode: Int, val completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (ProgressStore.database != null) {
            ProgressStore.gate.open()
        }
    }
}
