/*
 * Resumes the held coroutine continuation with whatever string the callback receives, ending that
 * suspension.
 */
package app.jsb

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ResumeCallback(
    private val continuation: Continuation<String>,
) : (String) -> Unit {

    override fun invoke(value: String) {
        continuation.resume(value)
    }
}
