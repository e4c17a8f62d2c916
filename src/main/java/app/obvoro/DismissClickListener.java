/*
 * On click it dismisses the dialog and then runs the callback, keeping the clicked view
 * unclickable until DismissClickReenableRunnable restores it 600 ms later.
 */
package app.obvoro;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import app.ui6.LtrDialog;
import kotlin.jvm.functions.Function0;

public final class DismissClickListener implements View.OnClickListener {
    public final View view;
    public final Dialog dialog;
    public final Function0 callback;
    public DismissClickListener(ImageView view, LtrDialog dialog, Function0 function0) {
        this.view = view;
        this.dialog = dialog;
        this.callback = function0;
    }

    @Override public void onClick(View view) {
        // Blocks repeated taps until the view is re-enabled
        this.view.setClickable(false);
        // Dismissal comes first, so the callback runs with the dialog already closing.
        this.dialog.dismiss();
        this.callback.invoke();
        this.view.postDelayed(new DismissClickReenableRunnable(this.view), 600L);
    }
}
