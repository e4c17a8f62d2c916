/*
 * An Activatable that also accepts and removes lifecycle observers.
 */
package app.lifecycle7;

public interface Observable2 extends Activatable {
    void addObserver(LifecycleObserver lifecycleObserver);

    void removeObserver(LifecycleObserver lifecycleObserver);
}
