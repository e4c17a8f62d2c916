package app.error

import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

/**
 * Ends a waiting request with its error: the continuation resumes by throwing the exception.
 */
object ErrorBus {

    @JvmStatic
    fun <T> dispatch(error: Throwable, continuation: Continuation<T>) {
        continuation.resumeWithException(error)
    }

    @JvmStatic
    fun <T> resumeWithError(error: Throwable, continuation: Continuation<T>) = dispatch(error, continuation)

    @JvmStatic
    fun <T> fail(error: Throwable, continuation: Continuation<T>) = dispatch(error, continuation)

    /** The same, under the name some callers use. */
    object ErrorDispatcher {
        @JvmStatic
        fun <T> dispatch(error: Throwable, continuation: Continuation<T>) = ErrorBus.dispatch(error, continuation)

        @JvmStatic
        fun <T> resumeWithError(error: Throwable, continuation: Continuation<T>) = ErrorBus.dispatch(error, continuation)

        @JvmStatic
        fun <T> fail(error: Throwable, continuation: Continuation<T>) = ErrorBus.dispatch(error, continuation)
    }
}
