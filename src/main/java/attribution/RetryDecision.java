/*
 * Interim verdict from buildResult, built with arguments in the order delay, done, retryable; a
 * negative delay requests the schedule.
 */
package attribution;

public final class RetryDecision {

    public final boolean done;
    public final boolean retryable;
    public final long delayMillis;

    public RetryDecision(long delayMillis, boolean done, boolean retryable) {
        this.done = done;
        this.retryable = retryable;
        this.delayMillis = delayMillis;
    }

}
