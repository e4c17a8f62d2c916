/*
 * When a combo item's removal animation ends, posts that item's gift as a combo lucky gift and
 * then shows the same gift again at the item's position. The other callbacks do nothing.
 */
package app.gift5;

import android.animation.Animator;

import app.gift.combo.GiftComboItem;

import com.alnera.lib.gift.view.LiveRoomGiftStreamerLayout;
import com.alnera.video.vibe.lib_commons.model.gift.StreamerGift;

public final class GiftRemoveListener implements Animator.AnimatorListener {
    public final LiveRoomGiftStreamerLayout layout;
    public final GiftComboItem entry;

    public GiftRemoveListener(LiveRoomGiftStreamerLayout layout, GiftComboItem entry) {
        this.layout = layout;
        this.entry = entry;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        StreamerGift gift = entry.gift;
        LiveRoomGiftStreamerLayout layout = this.layout;
        LiveRoomGiftStreamerLayout.postComboLuckyGift(layout, gift);
        // Passes a delay of 400, whereas the fade listener passes 0, so the next combo display
        // waits after the removal finishes.
        layout.showComboGift(entry.gift, entry.position, 400L);
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
