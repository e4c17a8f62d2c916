/*
 * Resumes a waiting coroutine with true when the dialog is dismissed, so suspending code can await
 * the dialog closing.
 */
package com.alnera.video.vibe.internal.dialog;

import android.content.DialogInterface;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

public final class ResumeOnDismissListener2 implements DialogInterface.OnDismissListener {
    public final CancellableContinuation<Boolean> continuation;

    public ResumeOnDismissListener2(CancellableContinuationImpl cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Guarded so a dismissal after cancellation or an earlier resume does not resume the
        // continuation again.
        if (this.continuation.isActive()) {
            this.continuation.resumeWith(Boolean.TRUE);
        }
    }
}
