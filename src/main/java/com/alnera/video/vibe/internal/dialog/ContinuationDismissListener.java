/*
 * Bridges a dialog's dismissal to a suspended coroutine, resuming the waiting caller with true
 * once the dialog closes.
 */
package com.alnera.video.vibe.internal.dialog;

import android.content.DialogInterface;

import kotlinx.coroutines.CancellableContinuation;

public final class ContinuationDismissListener implements DialogInterface.OnDismissListener {
    public final CancellableContinuation<Boolean> continuation;

    public ContinuationDismissListener(CancellableContinuation<Boolean> cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Skips the resume if the continuation has already completed or been cancelled; resuming
        // an already resumed continuation throws IllegalStateException.
        if (this.continuation.isActive()) {
            this.continuation.resumeWith(Boolean.TRUE);
        }
    }
}
