/*
 * Handles taps on the activity promo dialog's join button. It starts claimActivePromo in the scope
 * from AppUtils.getViewLifecycle and stores the job in joinJob, then blocks taps for 600 ms.
 */
package app.promo2;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleCoroutineScope;

import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

import app.fileutil.AppUtils;

public final class PromoteLinkClickListener implements View.OnClickListener {
    public final View view;

    public final PromoteActivityDialog dialog;

    public PromoteLinkClickListener(TextView textView, PromoteActivityDialog promoteActivityDialog) {
        this.view = textView;
        this.dialog = promoteActivityDialog;
    }

    @Override
    public final void onClick(View clicked) {
        this.view.setClickable(false);
        PromoteActivityDialog promoteActivityDialog = this.dialog;
        // A new claim starts only when none was launched or the last one has completed, so later
        // taps don't duplicate a slow claim.
        if (promoteActivityDialog.joinJob == null || this.dialog.joinJob.isCompleted()) {
            LifecycleCoroutineScope viewLifecycle = AppUtils.getViewLifecycle(this.dialog);
            // If getViewLifecycle gives no scope, nothing runs and joinJob becomes null, so the
            // next tap tries again.
            this.dialog.joinJob = viewLifecycle != null ? BuildersKt.launch(viewLifecycle, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> ActivePromoClaimCoroutineKt.claimActivePromo(this.dialog, cont)) : null;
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
