/*
 * Animator listener whose only work happens when an animation ends: it starts StageNumberCoroutine
 * in the owning MatchFragment2's lifecycle scope. The other three callbacks are empty.
 */
package app.live.stage;

import android.animation.Animator;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class AnimEndLaunchListener implements Animator.AnimatorListener {
    public final MatchFragment2 owner;

    public AnimEndLaunchListener(MatchFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        MatchFragment2 fragment = this.owner;
        // The coroutine uses the default start mode with no extra context, so it runs on the
        // scope's dispatcher. It is cancelled when the fragment's lifecycle is destroyed.
        BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StageNumberCoroutine(fragment, null));
    }
}
