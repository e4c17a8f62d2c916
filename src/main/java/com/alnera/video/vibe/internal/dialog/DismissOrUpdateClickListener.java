/*
 * Click listener that closes an LtrDialog. For action 0 it only dismisses. Any other action also
 * dispatches an analytics EventRecord built from a marker-stripped name.
 */
package com.alnera.video.vibe.internal.dialog;

import android.view.View;

import app.analytics2.EventRecord;
import app.log3.FlagDefaults;
import app.text.AppHelper;
import app.ui6.LtrDialog;

public final class DismissOrUpdateClickListener implements View.OnClickListener {
    public final int action;
    public final LtrDialog dialog;

    public DismissOrUpdateClickListener(LtrDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                dialog.dismiss();
                return;

            default:
                dialog.dismiss();
                // Only non-zero actions are reported, so a listener built with 0 closes the dialog
                // without sending the event.
                FlagDefaults.helper.dispatchWithDefaults(
                        new EventRecord(AppHelper.removeMarkers("upd(ate)_no*rma+l_c,los-e")),
                        false,
                        3
                );
                return;
        }
    }
}
