/*
 * Runs a suspend block with one argument in a scope according to a LaunchMode, capturing the
 * argument of each call. CancelPrevious cancels the job in the shared jobRef and launches with the
 * new value. IgnoreNew discards the value while that job runs, and Suspend serializes launches on
 * the lazily created mutex.
 */
package app.coroutines

import kotlinx.coroutines.sync.Mutex as SemaphoreWaiter
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

class ModeHandler<T>(
    private val mode: LaunchMode,
    private val jobRef: Ref.ObjectRef<Job?>,
    private val scope: CoroutineScope,
    private val block: suspend CoroutineScope.(T) -> Unit,
    private val stateFlow: Lazy<SemaphoreWaiter>,
) : (T) -> Unit {
    override fun invoke(value: T) {
        when (mode) {
            LaunchMode.CancelPrevious -> {
                jobRef.element?.cancel()
                jobRef.element = scope.launch {
                    block(value)
                }
            }

            LaunchMode.IgnoreNew -> {
                // A null job gives null rather than false, so with no earlier launch the value is
                // processed.
                if (jobRef.element?.isCompleted == false) {
                    return
                }
                jobRef.element = scope.launch {
                    block(value)
                }
            }

            // The job launched here is not recorded in jobRef.
            LaunchMode.Suspend -> {
                scope.launch {
                    stateFlow.value.withLock {
                        block(value)
                    }

                }
            }
        }
    }

}
