package com.alnera.video.vibe.internal.dialog;

import android.view.View;
import android.widget.ImageView;

import app.ui6.LtrDialog;

public final class DismissClickListener implements View.OnClickListener {
    public final LtrDialog $dialog;
    public final View $this_apply;

    /**
     * Closes the dialog on tap, without logging, unlike CloseClickListener.
     */
    public DismissClickListener(ImageView $this_apply, LtrDialog $dialog) {
        this.$this_apply = $this_apply;
        this.$dialog = $dialog;
    }

    @Override
    public final void onClick(View it) {
        // Disabled first so a second tap within 600 ms cannot dismiss again.
        this.$this_apply.setClickable(false);
        this.$dialog.dismiss();
        this.$this_apply.postDelayed(new DismissReenableRunnable(this.$this_apply), 600);
    }
}
