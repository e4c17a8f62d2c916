/*
 * Click listener that dismisses its dialog and makes the tapped text view non-clickable for 600
 * ms, after which ViewEnableRunnable makes it clickable again.
 */
package com.alnera.video.vibe.internal.dialog;

import android.view.View;
import android.widget.TextView;

public final class DialogCloseClickListener implements View.OnClickListener {
    public final View view;
    public final app.ui6.LtrDialog dialog;

    public DialogCloseClickListener(TextView textView, app.ui6.LtrDialog ltrDialog) {
        view = textView;
        dialog = ltrDialog;
    }

    @Override
    public final void onClick(View view2) {
        View view = this.view;
        // The view is locked before the dismiss, so a second tap inside the 600 ms window has no
        // clickable target.
        view.setClickable(false);
        dialog.dismiss();
        view.postDelayed(new ViewEnableRunnable(view), 600L);
    }
}
