package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.filter.BucketOverride;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The sampling rule analytics events rest on: bucket (0..99) against bucketCount - 1. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.HiddenNameContext.class)
public class BucketCheckTest {

    private static ErrorEvent event() {
        return new ErrorEvent("gw", "path", "item", ErrorCode2.RPC_RESPONSE_LOST, "m");
    }

    @Before
    @After
    public void clear() {
        BucketOverride.bucketId = -1;
        BucketCheck.Companion.setBucketId(-1);
    }

    @Test
    public void bucketBelowTheCountReportsAndOneAboveDoesNot() {
        BucketOverride.bucketId = 9;
        assertTrue(event().shouldReport());

        BucketCheck.Companion.setBucketId(-1);
        BucketOverride.bucketId = 10;
        assertFalse(event().shouldReport());
    }

    @Test
    public void negativeOverrideIsFoldedIntoZeroTo99AndKept() {
        BucketOverride.bucketId = -137;
        event().shouldReport();
        assertEquals(37, BucketCheck.Companion.getBucketId());
        // the stored bucket is shared: a later override is not read again
        BucketOverride.bucketId = 5;
        assertFalse(event().shouldReport());
    }
}
