/*
 * Text-button handler that dismisses an LtrDialog: it makes the captured view unclickable, closes
 * the dialog, and posts ReEnableRunnable to restore clickability 600 ms later so rapid taps cannot
 * trigger it again.
 */
package com.alnera.video.vibe.internal.dialog;

import android.view.View;
import android.widget.TextView;

import app.ui6.LtrDialog;

public final class DismissClickListener6 implements View.OnClickListener {
    public final LtrDialog $dialog;
    public final View $view;

    public DismissClickListener6(TextView view, LtrDialog ltrDialog) {
        this.$view = view;
        this.$dialog = ltrDialog;
    }

    @Override
    public final void onClick(View view) {
        View clickedView = this.$view;
        clickedView.setClickable(false);
        this.$dialog.dismiss();
        clickedView.postDelayed(new ReEnableRunnable(clickedView), 600L);
    }
}
