/*
 * Binds an observer to an androidx lifecycle: when that lifecycle reaches ON_DESTROY, release
 * removes the observer from the owner it was registered with.
 */
package app.lifecycle7;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

public final class LifecycleObserverWrapper extends ObserverWrapper implements androidx.lifecycle.LifecycleObserver {

    protected LifecycleObserverWrapper(LifecycleObserver lifecycleObserver, LifecycleOwnerBase lifecycleOwnerBase) {
        super(lifecycleObserver, lifecycleOwnerBase);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void release() {
        this.owner.removeObserver(this.observer);
    }
}
