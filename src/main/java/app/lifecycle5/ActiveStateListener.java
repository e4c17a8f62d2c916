/*
 * Receives active-state changes and a finish call; AppForegroundTracker delivers the changes
 * through ActiveStateNotifier.
 */
package app.lifecycle5;

public interface ActiveStateListener {
    void onActiveChanged(boolean foreground);
    void onFinished();
}
