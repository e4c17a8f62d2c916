/*
 * Opens a confirm dialog when the invite image of a PkCountdownDialog is tapped. The static
 * PkCountdownDialog.status chooses both the message and the action: 3 gives string v81 with
 * RetryAction, and any other value gives v89 with CloseClickAction. The new dialog is stored in
 * the owner's dialog field before it is shown, so the owner keeps a reference to it.
 * InviteReenableTask unlocks the view after 600 milliseconds.
 */
package app.live.pk;

import android.view.View;
import android.widget.ImageView;

import com.alnera.video.vibe.R;

import app.audio2.ResourceUtils;
import app.obvoro.ConfirmDialogs;

public final class InviteClickListener implements View.OnClickListener {
    public final View clickedView;
    public final PkCountdownDialog owner;

    public InviteClickListener(ImageView imageView, PkCountdownDialog pkCountdownDialog) {
        this.clickedView = imageView;
        this.owner = pkCountdownDialog;
    }

    @Override
    public final void onClick(View view) {
        clickedView.setClickable(false);
        if (PkCountdownDialog.status == 3) {
            PkCountdownDialog pkCountdownDialog = owner;
            (pkCountdownDialog.dialog = ConfirmDialogs.showConfirmDialog(pkCountdownDialog.requireActivity(), ResourceUtils.getString3(R.string.v81), new RetryAction(pkCountdownDialog))).show();
        } else {
            PkCountdownDialog pkCountdownDialog2 = owner;
            (pkCountdownDialog2.dialog = ConfirmDialogs.showConfirmDialog(pkCountdownDialog2.requireActivity(), ResourceUtils.getString3(R.string.v89), new CloseClickAction(pkCountdownDialog2))).show();
        }
        clickedView.postDelayed(new InviteReenableTask(clickedView), 600);
    }
}
