package app.locator

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Coroutine body behind ResourceHelper.startSync: checks all offline resource configs again by
 * re-running the forced auto-project sync of OfflineManager.configRepository. [mode] is the value
 * startSync passes (2) and [completion] its parent continuation (null there).
 */
class OfflineSyncTask(val mode: Int, val completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        OfflineManager.configRepository.syncAutoProjects(true, null)
    }
}
