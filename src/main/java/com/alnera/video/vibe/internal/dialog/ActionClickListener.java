package com.alnera.video.vibe.internal.dialog;

import android.view.View;
import android.widget.TextView;

import eventbus.AppEventBus;
import app.live.message.NotificationCmdAck;
import app.text.StringDecoder;
import app.analytics3.EventTracker;
import app.ui6.LtrDialog;

public final class ActionClickListener implements View.OnClickListener {
    public final LtrDialog $dialog;
    public final View $this_apply;

    public ActionClickListener(TextView $this_apply, LtrDialog $dialog) {
        this.$this_apply = $this_apply;
        this.$dialog = $dialog;
    }

    /**
     * Unlike CloseClickListener, this also posts an acknowledgement command on the event bus
     * before dismissing.
     */
    @Override
    public final void onClick(View it) {
        this.$this_apply.setClickable(false);
        EventTracker.logLiveRejectPopup(StringDecoder.removeMarkers("cli(ck"));
        // The command is posted before dismiss, so receivers see it while the dialog is still
        // showing.
        AppEventBus.post(new NotificationCmdAck(8213, (Object) null));
        this.$dialog.dismiss();
        this.$this_apply.postDelayed(new ActionReenableRunnable(this.$this_apply), 600);
    }
}
