package app.jsb

import kotlin.coroutines.Continuation

import kotlin.coroutines.resume
import kotlin.jvm.internal.Lambda

/**
 * Resumes the captured continuation with the received string.
 */
class ContinuationResumer(continuation: Continuation<String>) : Lambda<Unit>(1), (String) -> Unit {

    val continuation: Continuation<String> = continuation

    /**
     * The received string becomes the suspended caller's result; a continuation may be resumed
     * only once.
     */
    override fun invoke(action: String) {
        continuation.resume(action)
    }
}
