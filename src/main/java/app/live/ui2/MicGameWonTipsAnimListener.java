/*
 * Ends a mic-game won tips view animation by invoking the supplied callback and then removing the
 * view from layout with GONE. Repeat and start events are ignored.
 */
package app.live.ui2;

import android.view.View;
import android.view.animation.Animation;

import com.alnera.video.vibe.live.view.MicGameWonTipsView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MicGameWonTipsAnimListener implements Animation.AnimationListener {
    public final Function0<Unit> onEnd;
    public final MicGameWonTipsView tipsView;

    public MicGameWonTipsAnimListener(Function0<Unit> onEnd, MicGameWonTipsView micGameWonTipsView) {
        this.onEnd = onEnd;
        this.tipsView = micGameWonTipsView;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The callback runs before the view is hidden, so it still sees the view as visible.
        this.onEnd.invoke();
        this.tipsView.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
