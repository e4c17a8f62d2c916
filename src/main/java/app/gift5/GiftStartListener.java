package app.gift5;

import android.animation.Animator;
import android.view.View;

import app.ui.util.ViewUtils;

import com.alnera.lib.gift.view.LiveRoomGiftStreamerLayout;

/**
 * Minimal animator start listener.
 * onAnimationStart makes the view's root view visible and sets its alpha to 1.
 * Other lifecycle (onEnd/onCancel/onRepeat) callbacks are no-ops.*/
public final class GiftStartListener implements Animator.AnimatorListener {
    public final LiveRoomGiftStreamerLayout layout;

    public GiftStartListener(LiveRoomGiftStreamerLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        LiveRoomGiftStreamerLayout view = this.layout;
        View rootView = view.getRootView();
        ViewUtils.show(rootView);
        view.getRootView().setAlpha(1.0f);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
