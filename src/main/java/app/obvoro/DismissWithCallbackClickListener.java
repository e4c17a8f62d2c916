/*
 * Follows the same click sequence as DismissClickListener: disable the view, dismiss the dialog,
 * run the callback, and schedule DismissCallbackReenableRunnable to restore clicks after 600 ms.
 */
package app.obvoro;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import app.ui6.LtrDialog;
import kotlin.jvm.functions.Function0;

public final class DismissWithCallbackClickListener implements View.OnClickListener {
    public final View view;
    public final Dialog dialog;
    public final Function0 callback;

    public DismissWithCallbackClickListener(ImageView view, LtrDialog dialog, Function0 function0) {
        this.view = view;
        this.dialog = dialog;
        this.callback = function0;
    }

    @Override
    public void onClick(View view) {
        // Disabling first stops a second tap from dismissing or invoking again during that window.
        this.view.setClickable(false);
        this.dialog.dismiss();
        this.callback.invoke();
        this.view.postDelayed(new DismissCallbackReenableRunnable(this.view), 600L);
    }
}
