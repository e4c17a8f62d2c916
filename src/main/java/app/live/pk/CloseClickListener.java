/*
 * On a tap, the view is made unclickable and the given LtrDialog is dismissed; CloseReenableTask
 * unlocks the view 600 milliseconds later.
 */
package app.live.pk;

import android.view.View;
import android.widget.TextView;

import app.ui6.LtrDialog;

public final class CloseClickListener implements View.OnClickListener {
    public final View clickedView;
    public final LtrDialog dialog;

    public CloseClickListener(TextView textView, LtrDialog ltrDialog) {
        this.clickedView = textView;
        this.dialog = ltrDialog;
    }

    @Override
    public final void onClick(View view) {
        clickedView.setClickable(false);
        dialog.dismiss();
        clickedView.postDelayed(new CloseReenableTask(clickedView), 600);
    }
}
