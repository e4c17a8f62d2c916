package jobs

import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * Makes the job of a background scope whose children fail on their own.
 */
object AlbumLifecycleObserver {
    @JvmStatic
    fun newContext(): CoroutineContext = SupervisorJob()
}
