/*
 * Dismiss listener that resumes a suspended coroutine with true when the dialog closes, turning
 * the dismissal into a result the caller can await.
 */
package com.alnera.video.vibe.internal.dialog;

import android.content.DialogInterface;
import kotlinx.coroutines.CancellableContinuation;

public final class DialogDismissContinuation implements DialogInterface.OnDismissListener {
    public final CancellableContinuation<Boolean> continuation;

    public DialogDismissContinuation(CancellableContinuation<Boolean> continuationHandle) {
        continuation = continuationHandle;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        CancellableContinuation<Boolean> continuation = this.continuation;
        // The isActive check skips a continuation that was already cancelled or completed, so a
        // late or repeated dismiss does not resume it twice.
        if (continuation.isActive()) {
            continuation.resumeWith(Boolean.TRUE);
        }
    }
}
