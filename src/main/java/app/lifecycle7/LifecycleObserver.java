/*
 * Callbacks for a switch to the active state and to the inactive state.
 */
package app.lifecycle7;

public interface LifecycleObserver {
    void onActive();

    void onInactive();
}
