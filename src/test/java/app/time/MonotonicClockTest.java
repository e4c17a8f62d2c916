package app.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

/**
 * Timestamps never repeat or go back: a wall clock behind the last stamp gives last + 1, and a
 * clock ahead of it is used as it reads.
 */
public class MonotonicClockTest {

    @After
    public void reset() {
        MonotonicClock.lastTimestamp = Long.MIN_VALUE;
    }

    @Test
    public void clockBehindTheLastStampStepsOnByOne() {
        long ahead = System.currentTimeMillis() + 3_600_000L;
        MonotonicClock.lastTimestamp = ahead;
        assertEquals(ahead + 1, MonotonicClock.INSTANCE.nowMs());
        assertEquals(ahead + 2, MonotonicClock.INSTANCE.nextTimestamp());
        assertEquals(ahead + 2, MonotonicClock.lastTimestamp);
    }

    @Test
    public void clockAheadOfTheLastStampIsUsedAsItReads() {
        long before = System.currentTimeMillis();
        long first = MonotonicClock.INSTANCE.nowMs();
        long after = System.currentTimeMillis();
        assertTrue(first >= before && first <= after);
        long second = MonotonicClock.INSTANCE.nowMs();
        assertTrue(second > first);
    }
}
