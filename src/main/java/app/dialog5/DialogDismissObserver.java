/*
 * A lifecycle callback object that acts only on destroy: it dismisses the held LtrDialog, and
 * every other hook is empty. CommonDialogUtils attaches it to the host activity's lifecycle.
 */
package app.dialog5;

import android.app.Dialog;

import androidx.lifecycle.LifecycleOwner;

import app.ui6.LifecycleCallbacks;
import app.ui6.LtrDialog;

public final class DialogDismissObserver implements LifecycleCallbacks {
    public final LtrDialog dialog;

    public DialogDismissObserver(LtrDialog ltrDialog) {
        this.dialog = ltrDialog;
    }

    @Override
    public final void onCreate() {
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        Dialog dialog = this.dialog;
        // The isShowing check skips a dialog that is already closed.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }
}
