package app.chat2;

/**
 * A refresh that runs after a wait: DelayedRefresh, the coroutine started for it, waits
 * delayMillis and then calls refresh(), which runs the refresh action.
 */
public final class RefreshScheduler {
    /** How long DelayedRefresh waits before refreshing, in ms; read once when it starts. */
    public long delayMillis;
    private final Runnable action;

    public RefreshScheduler(long delayMillis, Runnable action) {
        this.delayMillis = delayMillis;
        this.action = action;
    }

    /** Runs the refresh action. */
    public void refresh() {
        if (action != null) {
            action.run();
        }
    }
}
