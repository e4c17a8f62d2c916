package app.live.pk;

import android.content.DialogInterface;

/**
 * Cancels the Job, passing null, whenever the dialog it listens to is dismissed.
 */
public final class DismissCancelListener implements DialogInterface.OnDismissListener {
    public final kotlinx.coroutines.Job owner;

    public DismissCancelListener(kotlinx.coroutines.Job netCall) {
        this.owner = netCall;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        owner.cancel(null);
    }
}
