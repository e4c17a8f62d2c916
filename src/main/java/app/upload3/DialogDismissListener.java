package app.upload3;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import kotlinx.coroutines.Job;

/**
 * Cleans up background work and animations when the dialog is dismissed.
 *
 * <p>This listener cancels the job and stops the animation.
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final Job job;
    public final ValueAnimator animator;

    public DialogDismissListener(Job job, ValueAnimator animator) {
        this.job = job;
        this.animator = animator;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Cancel the job
        this.job.cancel(null);

        // Stop and clean up the animation
        this.animator.cancel();
        // Listeners are removed after cancel, so they still receive the cancel and end callbacks
        // before being dropped.
        this.animator.removeAllUpdateListeners();
        this.animator.removeAllListeners();
    }
}
