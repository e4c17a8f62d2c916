/*
 * Mirrors the state of the owner it observes onto a SwitchOwner by calling activate or deactivate;
 * active is always set to true, so these callbacks are posted to the main thread.
 */
package app.lifecycle7;

public final class SwitchObserver implements LifecycleObserver, MainThreadObserver {
    public final SwitchOwner owner;
    public final boolean active;

    public SwitchObserver(SwitchOwner switchOwner) {
        this.owner = switchOwner;
        active = true;
    }

    @Override
    public void onInactive() {
        this.owner.deactivate();
    }

    @Override
    public boolean dispatchOnMain() {
        return this.active;
    }

    @Override
    public void onActive() {
        this.owner.activate();
    }
}
