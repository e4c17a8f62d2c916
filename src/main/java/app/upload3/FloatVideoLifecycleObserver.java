/*
 * Ties a FloatVideoHolder's playback to a lifecycle. On pause it cancels the holder's play job,
 * marks the float video paused, stops its player and updates the holder's state. On destroy it
 * also adjusts the shared FloatVideoHolder.refCount, releases the player, cancels the presenter
 * and removes this observer from the holder's owner. The last release by count forces the player
 * release.
 */
package app.upload3;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.audio2.Logger;
import app.text.AppHelper;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.alnera.video.vibe.internal.widget.customlayout.FloatVideoView;

import java.util.concurrent.atomic.AtomicInteger;
import kotlinx.coroutines.Job;
import androidx.lifecycle.Lifecycle;

public final class FloatVideoLifecycleObserver implements DefaultLifecycleObserver {
    public final FloatVideoHolder floatHolder;

    public FloatVideoLifecycleObserver(FloatVideoHolder floatHolder) {
        this.floatHolder = floatHolder;
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
        FloatVideoHolder holder = this.floatHolder;
        Job configJob = holder.playJob;
        // The play job can be absent, so it is cancelled only when present; the same check repeats
        // on destroy.
        if (configJob != null) {
            configJob.cancel(null);
        }

        FloatVideoView floatVideoView = holder.getFloatVideoView();
        if (floatVideoView != null) {
            floatVideoView.paused = true;
            StyledPlayerView playerView = floatVideoView.playerView;
            Player player = playerView.getPlayer();
            if (player != null) {
                player.stop();
            }
        }

        holder.updateState(3);
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        FloatVideoHolder holder = this.floatHolder;
        Job configJob = holder.playJob;
        if (configJob != null) {
            configJob.cancel(null);
        }

        // Decrement ref count to track active floating video views
        AtomicInteger refCount = FloatVideoHolder.refCount;
        // Clamped at zero so extra destroy calls do not leave the count negative; remaining keeps
        // the value before the clamp, so a count of 0 logs -1.
        int remaining = refCount.decrementAndGet();
        if (remaining < 0) {
            refCount.set(0);
        }

        Logger logger = Logger.INSTANCE;
        Logger.info(AppHelper.removeMarkers("xhs(-Fl)oat*Vid+eoU,til"),
                AppHelper.removeMarkers("fro(m:") + holder.source + AppHelper.removeMarkers(",re(lea)se:") + remaining);

        FloatVideoView floatVideoView = holder.getFloatVideoView();
        if (floatVideoView != null) {
            boolean force = false;
            // Forced only for the last release: a count of 1 becomes 0 and forces the release,
            // while a count of 3 becomes 2 and does not.
            if (remaining <= 0) {
                force = true;
            }
            floatVideoView.releasePlayer(force);
        }

        holder.getPresenter().cancel();
        Lifecycle lifecycle = holder.lifecycleOwner.getLifecycle();
        if (lifecycle != null) {
            // Removing itself from the holder owner's lifecycle stops further callbacks to this
            // observer after destroy.
            lifecycle.removeObserver(this);
        }
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
    }
}
