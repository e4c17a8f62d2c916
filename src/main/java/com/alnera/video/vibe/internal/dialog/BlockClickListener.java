/*
 * Click handler for the block choice of a report dialog: it dismisses the dialog, registers the
 * target with BlockManager and resumes the waiting coroutine with ReportChoice.Block.
 */
package com.alnera.video.vibe.internal.dialog;

import android.view.View;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import app.session2.BlockManager;
import app.ui6.LtrDialog;

public final class BlockClickListener implements View.OnClickListener {

    public final LtrDialog dialog;

    public final ReportResultCallback target;

    public final Continuation<ReportChoice> continuation;

    public BlockClickListener(
            LtrDialog dialog,
            ReportResultCallback target,
            SafeContinuation continuation) {
        this.dialog = dialog;
        this.target = target;
        this.continuation = continuation;
    }

    @Override
    public final void onClick(View v) {
        // Dismissing first closes the dialog before the suspended caller continues with the
        // choice.
        this.dialog.dismiss();

        BlockManager.addListener(this.target);

        ReportChoice block = ReportChoice.Block;

        this.continuation.resumeWith(block);
    }

}
