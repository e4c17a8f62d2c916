/*
 * Click handler for a promo dialog's close icon. A tap dismisses the dialog and keeps the icon
 * unclickable for 600 ms.
 */
package app.promo2;

import android.view.View;
import android.widget.ImageView;

public final class DialogCloseClickListener implements View.OnClickListener {
    public final View view;

    public final PromoteActivityDialog dialog;

    public DialogCloseClickListener(ImageView imageView, PromoteActivityDialog promoteActivityDialog) {
        this.view = imageView;
        this.dialog = promoteActivityDialog;
    }

    @Override
    public final void onClick(View clicked) {
        // Disabling the icon first means a second tap that arrives while the dismiss is running is
        // ignored.
        this.view.setClickable(false);
        this.dialog.dismiss();
        // Re-enable the button after a short delay to block repeated taps
        view.postDelayed(new Runnable() {
            @Override
            public final void run() {
                view.setClickable(true);
            }
        }, 600L);
    }
}
