/*
 * Closing handler for a camera dialog: it logs the close and completes the suspended caller with
 * true.
 */
package com.alnera.video.vibe.internal.dialog

import app.audio2.Logger
import app.text.AppHelper
import kotlinx.coroutines.CancellableContinuation

class CameraCloseAction(
    private val holder: DialogSession,
    private val continuation: CancellableContinuation<Boolean>
) : () -> Unit {
    override fun invoke() {
        Logger.d(
            AppHelper.removeMarkers("Gui(deD)ial*ogQ+ueu,e"),
            AppHelper.removeMarkers("cam(era) re*tri+eve, cl-ose")
        )
        // The active check skips a continuation that has already completed or been cancelled.
        if (continuation.isActive) {
            Result.success(true).let { continuation.resumeWith(it) }
        }
        // Cleared even when nothing was resumed.
        holder.permissionContinuation = null
    }
}
