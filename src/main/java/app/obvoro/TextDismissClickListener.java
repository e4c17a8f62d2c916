/*
 * On click it disables the view, dismisses the dialog, runs the KickOutRequester callback, then
 * posts TextDismissReenableRunnable to restore clicks after 600 ms.
 */
package app.obvoro;

import android.view.View;
import android.widget.TextView;

import app.live.tabs.KickOutRequester;
import app.ui6.LtrDialog;
import kotlin.jvm.functions.Function0;

public final class TextDismissClickListener implements View.OnClickListener {
    public final View view;
    public final LtrDialog dialog;
    public final Function0 callback;

    /**
     * The KickOutRequester is stored as a plain Function0, so onClick only calls invoke on it.
     */
    public TextDismissClickListener(TextView view, LtrDialog ltrDialog, KickOutRequester function0) {
        this.view = view;
        this.dialog = ltrDialog;
        this.callback = function0;
    }

    @Override public void onClick(View view) {
        this.view.setClickable(false);
        this.dialog.dismiss();
        this.callback.invoke();
        this.view.postDelayed(new TextDismissReenableRunnable(this.view), 600L);
    }
}
