/*
 * Reports where a gift slot view sits on screen so a lucky-gift animation can start from it. run
 * reads the view's screen coordinates and posts a SuperLuckyGiftAnimEvent with the position, the
 * coordinates and the gift.
 */
package app.gift5;

import android.view.View;

import app.eventbus.EventBus;
import app.call2.SuperLuckyGiftAnimEvent;
import app.storage.ActivityUtils;
import app.ui.util.ViewUtils;

import com.alnera.lib.gift.view.LiveRoomGiftStreamerLayout;
import com.alnera.video.vibe.lib_commons.model.gift.StreamerGift;

public final class GiftPositionRunnable implements Runnable {
    public final View view;
    public final int position;
    public final StreamerGift gift;

    public GiftPositionRunnable(int position, View view, StreamerGift gift) {
        this.view = view;
        this.position = position;
        this.gift = gift;
    }

    @Override
    public final void run() {
        int defaultPosition = LiveRoomGiftStreamerLayout.defaultPosition;
        View view = this.view;
        // Returns without posting anything when ActivityUtils reports the view's activity as
        // invalid.
        if (ActivityUtils.isInvalid(ViewUtils.findActivity(view))) {
            return;
        }
        // getLocationOnScreen writes x and y into this array, so it needs at least two slots.
        int[] location = {0, 0};
        view.getLocationOnScreen(location);
        EventBus eventBus = EventBus.instance;
        int i = this.position;
        StreamerGift gift = this.gift;
        EventBus.post(new SuperLuckyGiftAnimEvent(i, location, gift));
    }
}
