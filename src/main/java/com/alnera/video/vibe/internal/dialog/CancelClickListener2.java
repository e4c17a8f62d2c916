/*
 * Click handler for a DailyTaskDialog control that disables the captured view, dismisses the
 * dialog, and posts ReEnableCancelRunnable so the view becomes clickable again 600 ms later,
 * absorbing repeated taps in between.
 */
package com.alnera.video.vibe.internal.dialog;

import android.view.View;
import android.widget.ImageView;

public final class CancelClickListener2 implements View.OnClickListener {
    public final DailyTaskDialog $dialog;
    public final View $view;

    public CancelClickListener2(ImageView view, DailyTaskDialog dialog) {
        this.$view = view;
        this.$dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        View clickedView = this.$view;
        clickedView.setClickable(false);
        this.$dialog.dismiss();
        clickedView.postDelayed(new ReEnableCancelRunnable(clickedView), 600L);
    }
}
