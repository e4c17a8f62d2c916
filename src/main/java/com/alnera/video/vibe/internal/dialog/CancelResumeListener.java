/*
 * Handles cancellation of a dialog that a suspended coroutine is waiting on. It clears the
 * session's stored continuation and resumes the waiting coroutine with true if it is still active.
 * It then calls PermissionRequester.requestPermissionsWithResult with a marker-stripped label and
 * CallStrings.cancelLabel.
 */
package com.alnera.video.vibe.internal.dialog;

import android.content.DialogInterface;

import app.chat.tab.CallStrings;
import app.text.AppHelper;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;
import permissions.PermissionRequester;

public final class CancelResumeListener implements DialogInterface.OnCancelListener {
    public final CancellableContinuation<Boolean> continuation;
    public final DialogSession host;

    public CancelResumeListener(DialogSession host, CancellableContinuationImpl cancellableContinuation) {
        this.host = host;
        this.continuation = cancellableContinuation;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // The session's reference is cleared first, so it no longer holds a continuation that is
        // about to complete.
        this.host.setPermissionContinuation(null);
        CancellableContinuation<Boolean> continuation = this.continuation;
        // A CancellableContinuation can be resumed only once, so the isActive check skips the
        // resume if it was already resumed or cancelled.
        if (continuation.isActive()) {
            continuation.resumeWith(Boolean.TRUE);
        }

        PermissionRequester.requestPermissionsWithResult(
                AppHelper.removeMarkers("Sta(rtU)p"),
                CallStrings.cancelLabel
        );
    }
}
