/*
 * Hides a won-tips view when its view animation ends, after first running the callback it was
 * built with; start and repeat events are ignored.
 */
package app.live.ui2;

import android.view.View;
import android.view.animation.Animation;

import com.alnera.video.vibe.live.view.MicGameWonAnchorTipsView;

import app.live.mic.RewardControllerLogger;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AnchorTipsAnimListener implements Animation.AnimationListener {
    /**
     * End callback. The RewardControllerLogger passed to the constructor is stored here as a
     * Function0, so it is invoked with no arguments.
     */
    public final Function0<Unit> onEnd;
    public final MicGameWonAnchorTipsView tipsView;

    public AnchorTipsAnimListener(RewardControllerLogger onEnd, MicGameWonAnchorTipsView micGameWonAnchorTipsView) {
        this.onEnd = onEnd;
        this.tipsView = micGameWonAnchorTipsView;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.onEnd.invoke();
        // onEnd runs while the view is still visible.
        this.tipsView.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
