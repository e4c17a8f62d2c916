/*
 * Resumes the cancellable continuation with true when invoked, but only while it is still active,
 * so later calls do nothing.
 */
package com.alnera.video.vibe.internal.dialog

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class CompleteIfActiveB(private val continuation: CancellableContinuation<Boolean>) : () -> Unit {
    override fun invoke() {
        if (continuation.isActive) {
            continuation.resume(true)
        }
    }
}
