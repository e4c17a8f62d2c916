/*
 * On a tap, opens the game exchange center route in WebPayActivity and dismisses the dialog. It
 * then locks the tapped text for 600 ms against repeat taps.
 */
package com.alnera.video.vibe.internal.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.game.ui.WebPayActivity;
import app.ui6.LtrDialog;

public final class NavigateClickListener implements View.OnClickListener {
    public final View view;
    public final Context context;
    public final LtrDialog dialog;

    public NavigateClickListener(TextView view, FragmentActivity context, LtrDialog dialog) {
        this.view = view;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        View v = this.view;
        v.setClickable(false);
        WebPayActivity.Companion companion = WebPayActivity.Companion;
        // The launch comes before the dismissal, so the activity is started while the dialog is
        // still open.
        WebPayActivity.ExtrasLauncher.launch(
                context,
                companion.getRouteGameExchangeCenter(),
                false, null, null, null, 60
        );
        dialog.dismiss();
        // NavigateClickReenableRunnable restores the text's clickability after 600 ms, so a second
        // tap before then starts no second launch.
        v.postDelayed(new NavigateClickReenableRunnable(v), 600L);
    }
}
