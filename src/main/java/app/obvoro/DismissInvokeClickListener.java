package app.obvoro;

import android.view.View;

import app.ui6.LtrDialog;

/**
 * Dismisses, then invokes the callback. There is no tap guard, unlike the listeners that disable
 * their view for 600 ms.
 */
public final class DismissInvokeClickListener implements View.OnClickListener {
    public final LtrDialog dialog;
    public final hiw.iZ callback;

    public DismissInvokeClickListener(LtrDialog ltrDialog, hiw.iZ function0) {
        this.dialog = ltrDialog;
        this.callback = function0;
    }

    @Override public void onClick(View view) {
        this.dialog.dismiss();
        this.callback.invoke();
    }
}
