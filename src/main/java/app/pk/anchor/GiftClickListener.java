/*
 * Click handler that disables the stored layout and asks PkAnchorController to show the anchor
 * notice for the current room id from its LiveRoomViewModel. It re-enables the layout 600 ms later
 * through GiftClickRunnable, so rapid taps open the notice only once.
 */
package app.pk.anchor;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.viewmodel.LiveRoomViewModel;

public final class GiftClickListener implements View.OnClickListener {
    public final View view;
    public final PkAnchorController owner;

    public GiftClickListener(ConstraintLayout constraintLayout, PkAnchorController pkAnchorController) {
        this.view = constraintLayout;
        this.owner = pkAnchorController;
    }

    @Override
    public final void onClick(View view) {
        View target = this.view;
        target.setClickable(false);
        PkAnchorController pkAnchorController = this.owner;
        LiveRoomViewModel liveRoomViewModel = pkAnchorController.roomViewModel;
        if (liveRoomViewModel == null) {
            liveRoomViewModel = null;
        }
        PkAnchorController.Companion.showAnchorNotice(pkAnchorController, liveRoomViewModel.getRoomId());
        target.postDelayed(new GiftClickRunnable(target), 600);
    }
}
