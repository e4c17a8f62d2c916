/*
 * Click handler that dismisses a dialog and locks the clicked view for 600 ms, after which
 * DismissAndReenableRunnable makes it clickable again, so quick repeated taps do nothing.
 */
package com.alnera.video.vibe.internal.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

public final class DismissAndReenableClickListener implements View.OnClickListener {

    public final View view;

    public final Dialog dialog;

    public DismissAndReenableClickListener(ImageView iv, Dialog dialog) {
        this.view = iv;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View iv) {
        View view = this.view;

        view.setClickable(false);
        dialog.dismiss();

        view.postDelayed(new DismissAndReenableRunnable(view), 600);
    }

}
