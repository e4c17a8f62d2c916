package app.locator

import DOT.TaskListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.Continuation

/**
 * Coroutine body behind GarveFenManager.pauseDownloads ("stopCheckAllResourcesConfig"): stops the
 * check of all offline resource configs by cancelling the other jobs running in the scope it is
 * launched in (OfflineManager.scope, where DelayedTask's checkAllResourcesConfig launches its
 * SetFlagJob), leaving itself running. [listener] is told when the stop starts and when it is done;
 * [completion] is the parent continuation (null there). It does not go through
 * OfflineManager.checkResources, which calls pauseDownloads again.
 */
class PauseDownloadJob(val listener: TaskListener, val completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        listener.onStart()
        val self = scope.coroutineContext[Job]
        OfflineManager.scope.coroutineContext[Job]?.children?.forEach { job ->
            if (job != self) job.cancel()
        }
        listener.onComplete()
    }
}
