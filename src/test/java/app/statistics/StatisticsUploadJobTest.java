package app.statistics;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.di3.EventCategory;

import localserver.LocalServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.LocalBackend;

/**
 * The statistics upload: the application's start (DatingApplication.initReporting) gives
 * AppRuntime its LogConfig (the statistics host and upload path) and marks it initialized. The
 * statistics thread's start-up work then runs (its old-record delete fails at the statistics
 * database's hidden create SQL, and that failure is reported to the upload path), and a report
 * made at once (percent 1, as ForegroundTracker and StatisticsDataBase report) is batched,
 * flushed and posted to the upload path on the local server. The batch text itself stops at the
 * hidden cipher name (AppUtils.kt:270), so each request arrives without it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.HiddenNameContext.class)
public class StatisticsUploadJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        LocalBackend.start();
    }

    @AfterClass
    public static void stopServer() {
        LocalServer.stop();
    }

    /** Idles the statistics thread until the server holds more than [count] uploads (about 5 s at most). */
    public static int awaitMoreThan(int count) throws InterruptedException {
        Looper statsLooper = StatisticsManager.Companion.getInstance().getHandler().getLooper();
        for (int i = 0; i < 500 && LocalServer.logUploads().size() <= count; i++) {
            shadowOf(statsLooper).idle();
            Thread.sleep(10);
        }
        return LocalServer.logUploads().size();
    }

    @Test
    public void aReportMadeAtOnceIsUploaded() throws Exception {
        int startUp = awaitMoreThan(0);
        ReportBuilder report = new ReportBuilder("job_test", EventCategory.TECHNOLOGY);
        report.percent = 1;
        report.send();

        assertTrue(awaitMoreThan(startUp) > startUp);
    }
}
