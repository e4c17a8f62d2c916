/*
 * Singleton holder for Listener, the negative, positive and show callbacks that dialog click
 * dispatchers call with the dialog.
 */
package com.alnera.video.vibe.internal.dialog;

import android.app.Dialog;

public final class DialogCallbacks {
    public static final DialogCallbacks INSTANCE = new DialogCallbacks();

    public interface Listener {
        void onNegative(Dialog dialog);

        void onPositive(Dialog dialog);

        void onShow(Dialog dialog);
    }
}
