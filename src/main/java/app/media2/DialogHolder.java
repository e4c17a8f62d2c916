/*
 * Lifecycle component that owns an optional AlertDialog for a view; it binds no content, and when
 * detached it dismisses the dialog and drops the reference.
 */
package app.media2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import app.ui6.ViewLifecycleComponent;

public final class DialogHolder extends ViewLifecycleComponent {
    public boolean dismissed;
    public AlertDialog dialog;

    public DialogHolder(View view, LifecycleOwner contextHolder, boolean flag) {
        super(view, contextHolder, flag);
    }

    @Override
    public final void bindViewContent(View view) {
    }

    @Override
    public final void onDetached() {
        android.app.Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        this.dialog = null;
    }
}
