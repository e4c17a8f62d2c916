/*
 * One-shot layout listener for the view it is attached to. At that view's first layout change, it
 * binds a LuckyGiftCmd to the presenter's lucky view together with the room-active flag and the
 * current live id.
 */
package app.live.ui2;

import android.view.View;

import com.alnera.video.vibe.live.base_comm.BaseRoomParams;
import com.alnera.video.vibe.live.view.LuckyGiftFloatAnimView;

import app.live.command.LuckyGiftCmd;
import app.text.AppHelper;

public final class LuckyGiftLayoutListener implements View.OnLayoutChangeListener {
    public final GiftFloatPresenter owner;
    public final Object data;

    public LuckyGiftLayoutListener(GiftFloatPresenter owner, Object data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        // Removing itself first means later layout passes do not bind the gift again.
        view.removeOnLayoutChangeListener(this);
        LuckyGiftFloatAnimView luckyView = owner.getLuckyView();
        LuckyGiftCmd gift = (LuckyGiftCmd) data;
        boolean isMyTag = owner.isRoomActive();
        BaseRoomParams homeFragment = owner.roomParams;
        String liveId;
        if (homeFragment != null) {
            liveId = homeFragment.getLiveId();
        } else {
            liveId = null;
        }

        // A missing room params object or live id is replaced by the value AppHelper.removeMarkers
        // returns.
        if (liveId == null) {
            liveId = AppHelper.removeMarkers("");
        }
        luckyView.bindGift(gift, isMyTag, liveId);
    }
}
