/*
 * Pairs an observer with the owner it was added to, so a subclass can reach that owner later, as
 * LifecycleObserverWrapper does on release.
 */
package app.lifecycle7;

public class ObserverWrapper {
    public final LifecycleOwnerBase owner;
    public final LifecycleObserver observer;

    public ObserverWrapper(LifecycleObserver lifecycleObserver, LifecycleOwnerBase lifecycleOwnerBase) {
        this.observer = lifecycleObserver;
        this.owner = lifecycleOwnerBase;
    }
}
