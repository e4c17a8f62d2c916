/*
 * On a tap, the given LtrDialog is dismissed and the view is held unclickable until
 * DismissReenableTask runs 600 milliseconds later.
 */
package app.live.pk;

import android.view.View;
import android.widget.TextView;

import app.ui6.LtrDialog;

public final class DismissClickListener implements View.OnClickListener {
    public final LtrDialog dialog;
    public final View clickedView;

    public DismissClickListener(TextView textView, LtrDialog ltrDialog) {
        this.clickedView = textView;
        this.dialog = ltrDialog;
    }

    @Override
    public final void onClick(View view) {
        clickedView.setClickable(false);
        dialog.dismiss();
        clickedView.postDelayed(new DismissReenableTask(clickedView), 600);
    }
}
