/*
 * Dismisses the dialog with no callback and keeps the clicked view unclickable for 600 ms until
 * ViewDismissReenableRunnable restores it, so repeated taps in that window are ignored.
 */
package app.obvoro;

import android.view.View;
import android.widget.TextView;

import app.ui6.LtrDialog;

public final class ViewDismissClickListener implements View.OnClickListener {
    public final View view;
    public final LtrDialog dialog;

    public ViewDismissClickListener(TextView view, LtrDialog ltrDialog) {
        this.view = view;
        this.dialog = ltrDialog;
    }

    @Override
    public void onClick(View view) {
        this.view.setClickable(false);
        this.dialog.dismiss();
        this.view.postDelayed(new ViewDismissReenableRunnable(this.view), 600L);
    }
}
