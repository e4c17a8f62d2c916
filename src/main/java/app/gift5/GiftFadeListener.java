package app.gift5;

import android.animation.Animator;
import android.view.View;

import app.ui.util.ViewUtils;

import com.alnera.lib.gift.view.LiveRoomGiftStreamerLayout;
import com.alnera.video.vibe.lib_commons.model.gift.StreamerGift;

/**
 * Animator listener for a combo-gift streamer slot.
 * onAnimationStart shows the view and sets its alpha to 1.
 * onAnimationEnd looks up the animator's index in animatorList, takes the StreamerGift at
 * that index and calls showComboGift with no delay.*/
public final class GiftFadeListener implements Animator.AnimatorListener {
    public final LiveRoomGiftStreamerLayout layout;
    public final View view;

    public GiftFadeListener(LiveRoomGiftStreamerLayout layout, View view) {
        this.layout = layout;
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        View view = this.view;
        ViewUtils.show(view);
        view.setAlpha(1.0f);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        LiveRoomGiftStreamerLayout layout = this.layout;
        int position = layout.animatorList.indexOf(animator);
        StreamerGift entry = layout.getGiftAt(position);
        if (entry != null) {
            layout.showComboGift(entry, position, 0L);
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }
}
