/*
 * Dismisses a dialog when an image is tapped, and locks the image for 600 ms so repeat taps in
 * that window get no click.
 */
package com.alnera.video.vibe.internal.dialog;

import android.view.View;
import android.widget.ImageView;

import app.ui6.LtrDialog;

public final class ImageDismissClickListener implements View.OnClickListener {
    public final View view;
    public final LtrDialog dialog;

    public ImageDismissClickListener(ImageView view, LtrDialog dialog) {
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        View v = this.view;
        // The lock is applied to the view given to the constructor, not to the view passed into
        // onClick.
        v.setClickable(false);
        dialog.dismiss();
        v.postDelayed(new ImageClickReenableRunnable(v), 600L);
    }
}
