package pending

import androidx.activity.ComponentActivity
import kotlinx.coroutines.CoroutineScope

/**
 * A launch request held for [activity] until TaskRunner2 kind 10 runs it: the handler registered
 * for the request's class runs it in the activity's lifecycle scope; with none, it is dropped.
 */
class PendingLaunch(
    @JvmField val activity: ComponentActivity,
    @JvmField val request: Any,
    private val handlers: Map<Class<*>, Handler>,
) {
    /** Runs one kind of launch request. */
    fun interface Handler {
        fun handle(activity: ComponentActivity, scope: CoroutineScope, request: Any)
    }

    /** The handler registered for the request's class, or null. */
    fun findHandler(): Handler? = handlers[request.javaClass]
}
