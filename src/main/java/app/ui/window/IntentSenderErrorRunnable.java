/*
 * Reports a failed IntentSender launch to the result registry as a cancelled result for its
 * request code.
 */
package app.ui.window;

import android.content.Intent;
import android.content.IntentSender;

import androidx.activity.result.ActivityResultRegistry;

public final class IntentSenderErrorRunnable implements Runnable {
    public final IntentSender.SendIntentException exception;
    public final ActivityResultRegistry host;
    public final int requestCode;

    public IntentSenderErrorRunnable(ActivityResultRegistry host, int requestCode, IntentSender.SendIntentException e) {
        this.host = host;
        this.requestCode = requestCode;
        this.exception = e;
    }

    @Override
    public final void run() {
        // Result code 0 is RESULT_CANCELED. The action and the exception extra let the receiving
        // contract recognise the failure and read the exception.
        this.host.dispatchResult(this.requestCode, 0, new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", this.exception));
    }
}
