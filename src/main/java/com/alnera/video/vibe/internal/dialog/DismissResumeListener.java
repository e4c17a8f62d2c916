package com.alnera.video.vibe.internal.dialog;

import android.content.DialogInterface;

import kotlin.coroutines.Continuation;

public final class DismissResumeListener implements DialogInterface.OnDismissListener {
    public final Continuation<Boolean> $continuation;

    public DismissResumeListener(Continuation<? super Boolean> continuation) {
        this.$continuation = (Continuation<Boolean>) continuation;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Boolean dismissed = Boolean.TRUE;
        this.$continuation.resumeWith(dismissed);
    }
}
