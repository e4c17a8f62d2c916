package app.coroutine

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Starts coroutines on the thread type a caller names. */
object ThreadUtils {

    /** The thread a launched block runs on. */
    enum class Type(val dispatcher: () -> CoroutineDispatcher) {
        Main({ Dispatchers.Main }),
    }

    /** Launches [block] in [scope] on the dispatcher of [type]. */
    fun launch(scope: CoroutineScope, type: Type, block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(type.dispatcher(), block = block)
}
