/*
 * Handles taps on the promo gift dialog's join view. It launches the dialog's claim coroutine
 * unless one is still running, then blocks further taps for 600 ms.
 */
package app.promo2;

import android.view.View;

import androidx.lifecycle.LifecycleCoroutineScope;

import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

import app.fileutil.AppUtils;

public final class PromoteJoinClickListener implements View.OnClickListener {
    public final View view;

    public final PromoteGiftDialog dialog;

    public PromoteJoinClickListener(View view, PromoteGiftDialog promoteGiftDialog) {
        this.view = view;
        this.dialog = promoteGiftDialog;
    }

    @Override
    public final void onClick(View clicked) {
        this.view.setClickable(false);
        PromoteGiftDialog promoteGiftDialog = this.dialog;
        // This job check is what stops a second claim when a claim takes longer than the 600 ms
        // click guard.
        if (promoteGiftDialog.joinJob == null || promoteGiftDialog.joinJob.isCompleted()) {
            LifecycleCoroutineScope viewLifecycle = AppUtils.getViewLifecycle(this.dialog);
            // The lambda runs claimPromo with the dialog. If getViewLifecycle returns no scope,
            // nothing is launched and joinJob is reset to null.
            this.dialog.joinJob = viewLifecycle != null ? BuildersKt.launch(viewLifecycle, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> ClaimPromoCoroutineKt.claimPromo(this.dialog, cont)) : null;
        }
        // Re-enable the button after a short delay to block repeated taps
        view.postDelayed(new Runnable() {
            @Override
            public final void run() {
                view.setClickable(true);
            }
        }, 600L);
    }
}
