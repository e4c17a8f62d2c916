package lifecycle

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine the application launches once its lifecycle observers are registered. The tree does
 * not hold the original body of this block, so it only completes.
 */
class LifecycleTask(private val arity: Int, private val completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
    }
}
