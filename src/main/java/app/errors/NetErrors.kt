package app.errors

import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

/** Hands a failed network call's exception to the coroutine waiting for its response. */
object NetErrors {

    /** Resumes [continuation] with [error] unless it has already completed or been cancelled. */
    fun <T> resumeWithError(error: Throwable, continuation: CancellableContinuation<T>) {
        if (continuation.isActive) {
            continuation.resumeWithException(error)
        }
    }
}
