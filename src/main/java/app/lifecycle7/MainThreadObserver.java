package app.lifecycle7;

/**
 * Implementers decide, per instance, whether main-thread dispatch applies.
 */
public interface MainThreadObserver extends LifecycleObserver {
    /** Whether callbacks are posted to the main thread instead of the shared executor. */
    boolean dispatchOnMain();
}
