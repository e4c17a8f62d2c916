package com.alnera.video.vibe.internal.dialog;

import com.opensource.svgaplayer.SVGACallback;

import app.ui6.LtrDialog;

/**
 * Bullet-animation callback of the greeting dialog (GreetingClickListener): when the SVGA
 * animation has played through, the dialog is dismissed. The other animation events leave it as
 * it is.
 */
public final class DismissCallbacks implements SVGACallback {
    public final LtrDialog dialog;

    public DismissCallbacks(LtrDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onFinished() {
        this.dialog.dismiss();
    }
}
