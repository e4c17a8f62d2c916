package app.lifecycle2;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.transaction.task.TranTask;

/**
 * Lifecycle observer that detaches the task's delegate when the lifecycle is destroyed.
 */
public final class LifecycleClearer implements LifecycleEventObserver {

    /** The object whose back-reference we clear on destroy. */
    public final TranTask task;

    /** Owner of the observed lifecycle. */
    public final LifecycleOwner lifecycle;

    public LifecycleClearer(TranTask task, LifecycleOwner lifecycle) {
        this.task = task;
        this.lifecycle = lifecycle;
    }

    /** Clear back-reference on ON_DESTROY and stop observing. */
    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Other events leave the task untouched. On destroy, the task drops its delegate
        // reference, so it no longer points at it after the owner is gone.
        if (event == Lifecycle.Event.ON_DESTROY) {
            task.delegate = null;
            lifecycle.getLifecycle().removeObserver(this);
        }
    }
}
