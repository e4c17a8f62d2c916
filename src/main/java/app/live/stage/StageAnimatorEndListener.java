/*
 * Animator listener that acts only when an animation ends. It launches StageTextCoroutine in the
 * MatchFragment's lifecycle scope with the default context and start mode. Cancel, repeat and
 * start events are ignored.
 */
package app.live.stage;

import android.animation.Animator;

import ui.popup2.CommonUtils;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

// Starts the text sequence once the animation has ended.
public final class StageAnimatorEndListener implements Animator.AnimatorListener {
    public final MatchFragment stage;

    public StageAnimatorEndListener(MatchFragment stage) {
        this.stage = stage;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        MatchFragment stage = this.stage;
        // Under the Android Animator contract, onAnimationEnd also fires after cancel(), so a
        // cancelled animation still launches the text sequence.
        BuildersKt.launch(CommonUtils.toLifecycleScope(stage), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StageTextCoroutine(stage, null));
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
}
