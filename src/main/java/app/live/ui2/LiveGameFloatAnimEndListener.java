/*
 * When the live-game float animation ends, this stops the view's marquee text. It then posts a
 * TaskRunner2, built with the view and code 11, to that text view so it runs after the current
 * callback returns.
 */
package app.live.ui2;

import android.animation.Animator;

import com.alnera.video.vibe.live.view.LiveGameFloatAnimView;

import app.dispatch.TaskRunner2;

public final class LiveGameFloatAnimEndListener implements Animator.AnimatorListener {
    public final LiveGameFloatAnimView view;

    public LiveGameFloatAnimEndListener(LiveGameFloatAnimView liveGameFloatAnimView) {
        this.view = liveGameFloatAnimView;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        LiveGameFloatAnimView liveGameFloatAnimView = this.view;
        liveGameFloatAnimView.marqueeText.setMarquee(false);
        liveGameFloatAnimView.marqueeText.post(new TaskRunner2(liveGameFloatAnimView, 11));
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

}
