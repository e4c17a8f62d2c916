package ratelimit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RateLimiterTest {

    @Test
    public void secondCallInsideTheIntervalWaitsForTheRest() {
        SystemClock.sleep(5000); // a device has been up for a while
        RateLimiter limiter = new RateLimiter();
        limiter.setInterval(1000);

        assertTrue(limiter.tryAcquire().allowed);
        SystemClock.sleep(600);
        RateDecision throttled = limiter.tryAcquire();
        assertFalse(throttled.allowed);
        assertTrue(throttled.valid);
        assertEquals(400, throttled.waitMillis);

        SystemClock.sleep(400);
        assertTrue(limiter.tryAcquire().allowed);
    }

    @Test
    public void checkingWithoutConfirmLeavesTheWindowOpen() {
        RateLimiter limiter = new RateLimiter();
        limiter.setInterval(1000);

        assertTrue(limiter.attempt(false).allowed);
        assertTrue(limiter.attempt(true).allowed);
        assertFalse(limiter.attempt(false).allowed);
    }

    @Test
    public void zeroIntervalAllowsAllAndNegativeBlocksAll() {
        RateLimiter limiter = new RateLimiter();
        assertTrue(limiter.tryAcquire().allowed);
        assertTrue(limiter.tryAcquire().allowed);

        limiter.setInterval(-1);
        RateDecision blocked = limiter.tryAcquire();
        assertFalse(blocked.allowed);
        assertFalse(blocked.valid);
    }
}
