/*
 * Close-button handler for the dialog built by PrivateRoomPriceDialog: each click disables the
 * captured view, logs a confirmation-popup event through EventTracker, dismisses the dialog and
 * schedules ReenableClickRunnable after 600 ms.
 */
package com.alnera.video.vibe.internal.dialog;

import android.view.View;
import android.widget.ImageView;

import app.analytics3.EventTracker;
import app.text.AppHelper;
import app.ui6.LtrDialog;

public final class CloseClickListener3 implements View.OnClickListener {
    public final LtrDialog $dialog;
    public final View $view;

    public CloseClickListener3(ImageView view, LtrDialog ltrDialog) {
        this.$view = view;
        this.$dialog = ltrDialog;
    }

    @Override
    public final void onClick(View view) {
        View clickedView = this.$view;
        // Turned off first so a quick second tap cannot log the event twice before the dialog
        // closes.
        clickedView.setClickable(false);
        String event = AppHelper.removeMarkers("clo(se");
        EventTracker.logConfirmationPopup(event);
        this.$dialog.dismiss();
        clickedView.postDelayed(new ReenableClickRunnable(clickedView), 600L);
    }
}
