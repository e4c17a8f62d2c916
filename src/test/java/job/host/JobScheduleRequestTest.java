package job.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A delayed request always schedules (a negative delay becomes 0); only -1 means no update is scheduled. */
public class JobScheduleRequestTest {

    @Test
    public void negativeDelayIsClampedSoTheUpdateStillRuns() {
        JobScheduleRequest request = JobScheduleRequest.delayed(-5L);
        assertFalse(request.completed);
        assertEquals(0L, request.delayMillis);
        assertEquals(1500L, JobScheduleRequest.delayed(1500L).delayMillis);
    }

    @Test
    public void noDelayAndCompletedNowScheduleNothing() {
        assertEquals(-1L, JobScheduleRequest.noDelay().delayMillis);
        assertFalse(JobScheduleRequest.noDelay().completed);
        assertEquals(-1L, JobScheduleRequest.completedNow().delayMillis);
        assertTrue(JobScheduleRequest.completedNow().completed);
    }
}
