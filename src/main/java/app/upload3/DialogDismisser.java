/*
 * Lifecycle listener that closes its LtrDialog when the observed owner is destroyed; the other
 * lifecycle callbacks do nothing.
 */
package app.upload3;

import android.app.Dialog;

import app.ui6.LifecycleCallbacks;
import app.ui6.LtrDialog;
import androidx.lifecycle.LifecycleOwner;

public final class DialogDismisser implements LifecycleCallbacks {
    public final LtrDialog dialog;

    public DialogDismisser(LtrDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCreate() {}

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        Dialog dialog = this.dialog;
        // The isShowing check skips dismiss when the dialog is already closed or was never shown.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public final void onPause() {}

    @Override
    public final void onResume() {}

    @Override
    public final void onStart() {}

    @Override
    public final void onStop() {}
}
