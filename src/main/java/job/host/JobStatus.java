/*
 * Immutable starting completion state returned by getInitialStatus.
 */
package job.host;

public final class JobStatus {
    public final boolean completed;

    public JobStatus(boolean z) {
        this.completed = z;
    }

    public static JobStatus completedStatus() {
        return new JobStatus(true);
    }
}
