package app.dialog.ui;

import android.app.Dialog;
import android.view.View;

import app.ui6.LtrDialog;

/**
 * One click listener for several dialog buttons; kind picks the branch and the types the two
 * values must have. Kind 2 is the retrieve dialog's stay button (RetrieveDialogs): value is the
 * offered ProductInfo and extra the dialog, which the tap closes so the user stays on the page.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object value;
    public final Object extra;

    public ClickHandler(int kind, Object value, Object extra) {
        this.kind = kind;
        this.value = value;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 2) {
            Dialog dialog = (LtrDialog) extra;
            // Unlike the quit button, nothing runs after the dismiss: the page stays open.
            dialog.dismiss();
        }
    }
}
