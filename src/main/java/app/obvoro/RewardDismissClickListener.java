/*
 * Works with RewardDismissReenableRunnable: onClick disables the view, asks the companion to
 * dismiss, and posts the runnable that restores clicks.
 */
package app.obvoro;

import android.view.View;

/**
 * Dismisses through RoomRewardFragment.dismissDialog with the owner's dialogRef, with repeat
 * taps ignored for 600 ms.
 */
public final class RewardDismissClickListener implements View.OnClickListener {
    public final View view;
    public final RoomRewardFragment owner;
    public RewardDismissClickListener(View view, RoomRewardFragment playGameRewardDialog) {
        this.view = view;
        this.owner = playGameRewardDialog;
    }

    @Override public void onClick(View view) {
        this.view.setClickable(false);
        // The owner's dialog reference is read at click time, not when the listener is built.
        RoomRewardFragment.Companion.dismissDialog(this.owner.getDialogRef());
       this.view.postDelayed(new RewardDismissReenableRunnable(this.view), 600L);
    }
}
