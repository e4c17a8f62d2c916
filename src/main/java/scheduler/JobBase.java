/*
 * Base for scheduler parameters, carrying only an immutable start time.
 */
package scheduler;

public abstract class JobBase {
    public final long startTime;

    public JobBase(long startTime) {
        this.startTime = startTime;
    }
}
