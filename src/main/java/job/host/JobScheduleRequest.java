/*
 * Immutable answer from createUpdate: the new completion state and a delay in milliseconds, where
 * -1 means no reschedule. delayed clamps, so delayed(-200) schedules at 0; completedNow and
 * noDelay use -1.
 */
package job.host;

public final class JobScheduleRequest {
    public final boolean completed;
    public final long delayMillis;

    public JobScheduleRequest(boolean z, long j) {
        this.completed = z;
        this.delayMillis = j;
    }

    public static JobScheduleRequest delayed(long j) {
        return new JobScheduleRequest(false, Math.max(0L, j));
    }

    public static JobScheduleRequest completedNow() {
        return new JobScheduleRequest(true, -1L);
    }

    public static JobScheduleRequest noDelay() {
        return new JobScheduleRequest(false, -1L);
    }
}
