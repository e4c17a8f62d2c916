/*
 * Handles clicks on the anchor card's fans view. Each click locks the view and asks the
 * LiveRoomController service to sendBarrage with the room's anchor uid, a removeMarkers constant
 * and a TextVisibilityUpdater for the card. EnableClickAfterPopup unlocks the view 600 ms later.
 */
package app.live.room;

import android.view.View;
import android.widget.TextView;

import app.live3.LiveRoomController;
import app.locator.ResourceHelper;
import app.text.AppHelper;

public final class PopupClick implements View.OnClickListener {
    public final View view;
    public final AnchorCard anchorCard;

    public PopupClick(TextView textView, AnchorCard anchorCard) {
        this.view = textView;
        this.anchorCard = anchorCard;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        View view = this.view;
        view.setClickable(false);
        AnchorCard anchorCard = this.anchorCard;
        LiveRoomController roomService = (LiveRoomController) ResourceHelper.requireService(LiveRoomController.class);
        // A missing roomParams or uid falls back to the removeMarkers constant instead of passing
        // null.
        String anchorUid = anchorCard.roomParams != null ? anchorCard.roomParams.getAnchorUid() : null;
        roomService.sendBarrage(anchorUid != null ? anchorUid : AppHelper.removeMarkers(""), AppHelper.removeMarkers("liv(e_e)nd_*gui+de_,pop--up"), new TextVisibilityUpdater(anchorCard));
        view.postDelayed(new EnableClickAfterPopup(view), 600L);
    }
}
