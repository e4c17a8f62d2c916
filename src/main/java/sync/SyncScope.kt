package sync

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * The coroutine scope the sync runs in; callers pick the dispatcher.
 */
object SyncScope : CoroutineScope by CoroutineScope(SupervisorJob())
