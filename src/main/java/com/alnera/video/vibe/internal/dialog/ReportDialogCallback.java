/*
 * DialogEventHandler that turns the report dialog's events into one result for a suspended caller:
 * onDismissed resumes with Report, onCreated with Block and onCancel with Cancel, while onRetry
 * and onConfirm do nothing.
 */
package com.alnera.video.vibe.internal.dialog;

import android.app.Dialog;

import app.dialog5.DialogEventHandler;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;

/**
 * Resumes the waiting coroutine with the choice made in the report dialog.
 */
public final class ReportDialogCallback implements DialogEventHandler {
    /**
     * A SafeContinuation may be resumed only once, so a second resuming event throws
     * IllegalStateException.
     */
    public final Continuation<ReportChoice> $cont;

    public ReportDialogCallback(SafeContinuation continuation) {
        this.$cont = continuation;
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onDismissed(Dialog dialog) {
        dialog.dismiss();
        Continuation<ReportChoice> continuation = this.$cont;
        continuation.resumeWith(ReportChoice.Report);
    }

    @Override
    public void onCancel() {
        // Unlike the other two resuming paths, this one does not dismiss the dialog.
        Continuation<ReportChoice> continuation = this.$cont;
        continuation.resumeWith(ReportChoice.Cancel);
    }

    @Override
    public void onCreated(Dialog dialog) {
        dialog.dismiss();
        Continuation<ReportChoice> continuation = this.$cont;
        continuation.resumeWith(ReportChoice.Block);
    }
}
