package com.alnera.video.vibe.internal.dialog;

import android.content.DialogInterface;
import kotlin.coroutines.Continuation;

/**
 * Resumes a waiting continuation with true once the dialog is dismissed.
 */
public final class DialogDismissContinuation implements DialogInterface.OnDismissListener {
    public final Continuation<Boolean> continuation;

    public DialogDismissContinuation(Async.ContinuationHandle continuationHandle) {
        continuation = continuationHandle;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Continuation<Boolean> continuation = this.continuation;
        // Only resumes while the continuation is still active, so a dismiss after cancellation or
        // after an earlier resume is ignored.
        if (continuation.isActive()) {
            continuation.resumeWith(Boolean.TRUE);
        }
    }
}
