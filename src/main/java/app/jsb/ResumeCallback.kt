package app.jsb

import app.coroutines.Continuation2

class ResumeCallback(
    private val continuation: Continuation2<String>,
) : (String) -> Unit {

    /**
     * Each call resumes the wrapped continuation with the received string.
     */
    override fun invoke(value: String) {
        continuation.resume(value)
    }
}
