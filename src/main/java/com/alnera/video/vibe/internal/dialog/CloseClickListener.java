/*
 * Makes the close button unclickable, logs the close on the reject popup tracker and dismisses the
 * dialog. It then posts CloseReenableRunnable, so the button works again after 600 ms and a double
 * tap cannot repeat the close.
 */
package com.alnera.video.vibe.internal.dialog;

import android.view.View;
import android.widget.ImageView;

import app.text.StringDecoder;
import app.analytics3.EventTracker;
import app.ui6.LtrDialog;

public final class CloseClickListener implements View.OnClickListener {
    public final LtrDialog $dialog;
    public final View $this_apply;

    public CloseClickListener(ImageView $this_apply, LtrDialog $dialog) {
        this.$this_apply = $this_apply;
        this.$dialog = $dialog;
    }

    @Override
    public final void onClick(View it) {
        this.$this_apply.setClickable(false);
        EventTracker.logLiveRejectPopup(StringDecoder.removeMarkers("clo(se"));
        this.$dialog.dismiss();
        this.$this_apply.postDelayed(new CloseReenableRunnable(this.$this_apply), 600);
    }
}
