/*
 * Call-result callback that finishes the given InviteActivity only when the call reports success.
 * After a failed call the activity stays open.
 */
package app.dialog2;

import app.call.CallResultCallback;

import app.ui.invite.InviteActivity;

public final class FinishOnSuccess implements CallResultCallback {
    public final InviteActivity activity;

    public FinishOnSuccess(InviteActivity activity) {
        this.activity = activity;
    }

    @Override // app.call.CallResultCallback
    public void onResult(boolean success) {
        if (success) {
            this.activity.finish();
        }
    }
}
