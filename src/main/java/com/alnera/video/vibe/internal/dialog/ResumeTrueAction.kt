/*
 * Completes the suspended caller with true if its continuation is still active; otherwise invoking
 * it does nothing.
 */
package com.alnera.video.vibe.internal.dialog

import kotlinx.coroutines.CancellableContinuation

class ResumeTrueAction(
    private val continuation: CancellableContinuation<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (continuation.isActive) {
            Result.success(true).let { continuation.resumeWith(it) }
        }
    }
}
