/*
 * Lifecycle observer that acts only on start and stop. On start it asks the ActivityHandler
 * service to refresh and reports false to ActivityTracker; on stop it reports true. Its other
 * callbacks are empty.
 */
package app.audio2;

import app.session3.ActivityHandler;
import androidx.lifecycle.LifecycleOwner;
import app.locator.ResourceHelper;

public final class ForegroundObserver implements androidx.lifecycle.DefaultLifecycleObserver {
    @Override
    public final void onPause(LifecycleOwner owner) {}

    @Override
    public final void onResume(LifecycleOwner owner) {}

    @Override
    public final void onCreate(LifecycleOwner owner) {}

    @Override
    public final void onDestroy(LifecycleOwner owner) {}

    @Override
    public final void onStart(LifecycleOwner owner) {
        ((ActivityHandler) ResourceHelper.requireService(ActivityHandler.class)).onRefresh();
        ActivityTracker.INSTANCE.onAppVisibilityChanged(false);
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
        ActivityTracker.INSTANCE.onAppVisibilityChanged(true);
    }
}
