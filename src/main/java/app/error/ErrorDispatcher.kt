package app.error

import kotlin.coroutines.Continuation

/**
 * Ends a waiting request with its error, through [ErrorBus].
 */
object ErrorDispatcher {
    @JvmStatic
    fun <T> dispatch(error: Throwable, continuation: Continuation<T>) = ErrorBus.dispatch(error, continuation)

    @JvmStatic
    fun <T> resumeWithError(error: Throwable, continuation: Continuation<T>) = ErrorBus.dispatch(error, continuation)
}
