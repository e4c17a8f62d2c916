/*
 * One click listener with two behaviours, chosen by the constructor. The ShowDialogAction form
 * hands the dialog to the callback and leaves it open, and the Function0 form dismisses the dialog
 * and then runs the callback.
 */
package com.alnera.video.vibe.internal.dialog;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Function;
import app.relation.view.ShowDialogAction;
import app.ui6.LtrDialog;

public final class DismissAndInvokeClickListener implements View.OnClickListener {
    /**
     * 0 comes only from the ShowDialogAction constructor and 1 from the Function0 one, so the cast
     * in onClick always matches the stored callback.
     */
    public final int type;
    public final Dialog dialog;
    public final Function callback;

    public DismissAndInvokeClickListener(LtrDialog dialog, Function0 callback) {
        this.type = 1;
        this.dialog = dialog;
        this.callback = callback;
    }

    public DismissAndInvokeClickListener(ShowDialogAction callback, LtrDialog dialog) {
        this.type = 0;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int id = this.type;
        Dialog dialog = this.dialog;
        Function callback = this.callback;
        switch (id) {
            case 0 -> {
                Function1 fn = (Function1) callback;
                fn.invoke(dialog);
            }
            default -> {
                Function0 fn = (Function0) callback;
                // Dismissal comes before the callback, so the callback runs with the dialog
                // already closing.
                dialog.dismiss();
                fn.invoke();
            }
        }
    }
}
