/*
 * Click handler for an image view that dismisses an AlertDialog, tolerating a null dialog, and
 * locks the view against clicks for 600 ms.
 */
package com.alnera.video.vibe.internal.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

public final class ImageDialogCloseListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final View view;

    public ImageDialogCloseListener(ImageView imageView, AlertDialog alertDialog) {
        this.view = imageView;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view2) {
        this.view.setClickable(false);
        Dialog dialog2 = this.dialog;
        if (dialog2 != null) {
            dialog2.dismiss();
        }
        // ReenableImageCloseRunnable makes the view clickable again, even when no dialog was
        // dismissed.
        this.view.postDelayed(new ReenableImageCloseRunnable(this.view), 600);
    }
}
