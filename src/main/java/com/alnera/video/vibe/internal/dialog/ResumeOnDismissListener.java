/*
 * Runs when the dialog is dismissed. It clears GoldenEggCouponDialog's showing flag, cancels any
 * countdown Job tagged on the given text view, resumes the waiting coroutine with true and emits
 * on the shared live event signal.
 */
package com.alnera.video.vibe.internal.dialog;

import android.content.DialogInterface;
import android.widget.TextView;

import kotlinx.coroutines.Job;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import app.events3.LiveEventHub;

public final class ResumeOnDismissListener implements DialogInterface.OnDismissListener {
    public final TextView textView;
    public final Continuation continuation;

    public ResumeOnDismissListener(TextView textView, Continuation continuation) {
        this.textView = textView;
        this.continuation = continuation;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        GoldenEggCouponDialog.isDialogShowing = false;
        Object tagObj = textView.getTag();
        // CouponAnimatorListener keeps the countdown Job in a TextView tag. Cancelling it here
        // stops the countdown when that view is passed in.
        if (tagObj != null && tagObj instanceof Job) {
            ((Job) tagObj).cancel(null);
        }
        Continuation cont = this.continuation;
        // A null continuation is allowed. In that case no coroutine is resumed, and only the flag,
        // tag and signal steps run.
        if (cont != null) {
            cont.resumeWith(Boolean.TRUE);
        }
        LiveEventHub.sharedSignal.emitSafely(Unit.INSTANCE);
    }
}
