package app.live3;

/**
 * Paired callbacks, one on entering and one on exiting.
 */
public interface LifecycleCallback {

    void onEnter();

    void onExit();
}
