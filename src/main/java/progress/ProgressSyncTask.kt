package progress

import app.download5.DownloadInfoCache
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Coroutine body that waits until the progress database is open and then opens the progress gate.
 * The start stores that database in DownloadInfoCache.database (the first commit's ProgressStore.database line).
 */
class ProgressSyncTask(val mode: Int, val completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (DownloadInfoCache.database != null) {
            ProgressStore.gate.open()
        }
    }
}
