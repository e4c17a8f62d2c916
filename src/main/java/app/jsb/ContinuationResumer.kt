package app.jsb

import gSL.is_2
import gSL.zX_2
import kotlin.coroutines.resume
import kotlin.jvm.internal.Lambda

/**
 * Resumes the captured continuation with the received string.
 */
class ContinuationResumer(continuation: zX_2<String>) : Lambda<Unit>(1), (String) -> Unit {

    val continuation: is_2<String> = continuation

    /**
     * The received string becomes the suspended caller's result; a continuation may be resumed
     * only once.
     */
    override fun invoke(action: String) {
        continuation.resume(action)
    }
}
