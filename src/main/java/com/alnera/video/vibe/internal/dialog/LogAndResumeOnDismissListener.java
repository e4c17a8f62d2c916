/*
 * On dismissal, logs a free-call popup close event unless GuideDialogHelper.pendingDismiss is set,
 * then resumes the waiting coroutine with true.
 */
package com.alnera.video.vibe.internal.dialog;

import android.content.DialogInterface;

import app.analytics3.EventTracker;
import app.text.AppHelper;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

public final class LogAndResumeOnDismissListener implements DialogInterface.OnDismissListener {
    public final CancellableContinuation<Boolean> continuation;

    public LogAndResumeOnDismissListener(CancellableContinuationImpl cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The static flag lets a dismissal triggered elsewhere skip the close log; the resume
        // below happens either way.
        if (!GuideDialogHelper.pendingDismiss) {
            EventTracker.logFreeCallPopup(AppHelper.removeMarkers("clo(se"));
        }
        if (this.continuation.isActive()) {
            this.continuation.resumeWith(Boolean.TRUE);
        }
    }
}
