/*
 * Resumes a suspended coroutine with true when the dialog is dismissed, so a caller can suspend
 * until the dialog closes.
 */
package com.alnera.video.vibe.internal.dialog;

import android.content.DialogInterface;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;

public final class DismissContinuationListener implements DialogInterface.OnDismissListener {

    public final Continuation<Boolean> continuation;

    public DismissContinuationListener(SafeContinuation<Boolean> continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        Continuation<Boolean> continuation = this.continuation;
        continuation.resumeWith(true);
    }

}
