package app.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import app.di3.EventCategory;
import app.statistics.ReportBuilder;
import app.statistics.StatisticsManager;
import app.statistics.StatisticsUploadJobTest;

import localserver.LocalServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.LocalBackend;

/**
 * The statistics batch sent when the app goes to the background: the application's start
 * (DatingApplication.initReporting) registers ForegroundTracker for the activity lifecycle, and
 * when the last started activity stops it asks for an upload at once, which posts the batched
 * report to the local server (see {@link StatisticsUploadJobTest} for the upload and where it
 * stops).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.HiddenNameContext.class)
public class BackgroundSendJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        LocalBackend.start();
    }

    @AfterClass
    public static void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void theBatchIsSentWhenTheLastActivityStops() throws Exception {
        int startUp = StatisticsUploadJobTest.awaitMoreThan(0);
        new ReportBuilder("job_test", EventCategory.TECHNOLOGY).send();
        shadowOf(StatisticsManager.Companion.getInstance().getHandler().getLooper()).idle();
        assertEquals(startUp, LocalServer.logUploads().size());

        Robolectric.buildActivity(Activity.class).setup().stop();

        assertTrue(StatisticsUploadJobTest.awaitMoreThan(startUp) > startUp);
    }
}
