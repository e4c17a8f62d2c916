/*
 * Ends the lucky-gift float animation by turning off the marquee. It then posts a
 * DispatchRunnable, built with the view and code 9, to the marquee text view, where it runs later
 * on the UI thread.
 */
package app.live.ui2;

import android.animation.Animator;

import com.alnera.video.vibe.live.view.LuckyGiftFloatAnimView;

import app.ui11.DispatchRunnable;

public final class LuckyGiftFloatAnimEndListener implements Animator.AnimatorListener {
    public final LuckyGiftFloatAnimView view;

    public LuckyGiftFloatAnimEndListener(LuckyGiftFloatAnimView luckyGiftFloatAnimView) {
        this.view = luckyGiftFloatAnimView;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        LuckyGiftFloatAnimView view = this.view;
        view.getMarqueeText().setMarquee(false);
        view.getMarqueeText().post(new DispatchRunnable(view, 9));
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

}
