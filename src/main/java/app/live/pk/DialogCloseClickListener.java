/*
 * On a tap, the optional callback is invoked and the given LtrDialog is then dismissed. Repeat
 * taps are blocked until DialogCloseReenableTask runs after 600 milliseconds.
 */
package app.live.pk;

import android.view.View;
import android.widget.TextView;

import app.ui6.LtrDialog;
import kotlin.jvm.functions.Function0;

public final class DialogCloseClickListener implements View.OnClickListener {
    public final Function0 callback;
    public final LtrDialog dialog;
    public final View clickedView;

    public DialogCloseClickListener(TextView textView, LtrDialog ltrDialog, Function0 pkRoomLoader) {
        this.clickedView = textView;
        this.callback = pkRoomLoader;
        this.dialog = ltrDialog;
    }

    @Override
    public final void onClick(View view) {
        clickedView.setClickable(false);
        Function0 function0 = callback;
        if (function0 != null) {
            // Runs before dismiss; with a null callback the tap still dismisses the dialog.
            function0.invoke();
        }
        dialog.dismiss();
        clickedView.postDelayed(new DialogCloseReenableTask(clickedView), 600);
    }
}
