/*
 * A timer task that, on each run, launches PlaybackCoroutine in the fragment's lifecycle scope,
 * moving work off the timer thread into coroutines tied to the fragment.
 */
package app.profile;

import androidx.lifecycle.LifecycleOwnerKt;

import java.util.TimerTask;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class PositionTimerTask extends TimerTask {
    public final MediaPreviewFragment fragment;

    public PositionTimerTask(MediaPreviewFragment mediaPreviewFragment) {
        this.fragment = mediaPreviewFragment;
    }

    @Override
    public final void run() {
        // Because the lifecycle scope is used, launched updates are cancelled once the fragment's
        // lifecycle is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PlaybackCoroutine(this.fragment, null));
    }
}
