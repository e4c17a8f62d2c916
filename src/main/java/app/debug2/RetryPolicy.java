package app.debug2;

/**
 * Fixed at five attempts spaced 500 ms apart. onAttempt is always null.
 */
public final class RetryPolicy {
    public final hiw.iZ<gFD.ahz> onRetry;
    public final int maxAttempts = 5;
    public final long delayMillis = 500;
    public final hiw.EY_2<Integer, gFD.ahz> onAttempt = null;
    public int attempts;
    public long startTime;
    public boolean active;

    public RetryPolicy(RetryCallback onRetry) {
        this.onRetry = onRetry;
    }
}
