package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.statistics.StatisticsManager;
import app.statistics.StatisticsStorage;

import java.util.ArrayList;
import java.util.Map;

import localserver.LocalServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.LocalBackend;

/**
 * An analytics event reported through {@link EventReporter#scope} (as ConnectionHandler's gate
 * reports a refused persistent connection) is recorded in the statistics batch: its report
 * builder is looked up by its name (RequestFactory, served by SqlFactory), gets the base fields
 * and the event's params, and StatisticsManager's handler thread adds the record to the batch,
 * where it waits for the config's flush interval. The statistics start-up's database error report
 * goes to the local server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.HiddenNameContext.class)
public class EventReportJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        LocalBackend.start();
    }

    @AfterClass
    public static void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void refusedConnectionEventIsBatched() throws Exception {
        Looper statsLooper = StatisticsManager.Companion.getInstance().getHandler().getLooper();

        EventReporter.scope.report("tok-1", new ConnectionEvent(ConnectionEvent.Reason.NOT_CONNECTED));

        Map<String, String> found = null;
        for (int i = 0; i < 300 && found == null; i++) {
            shadowOf(statsLooper).idle();
            for (Map<String, String> log : new ArrayList<>(StatisticsStorage.INSTANCE.getBatch().logs)) {
                if ("tok-1".equals(log.get("token"))) found = log;
            }
            if (found == null) Thread.sleep(10);
        }
        assertNotNull("the event never reached the batch", found);
        assertEquals("NOT_CONNECTED", found.get("act(ion"));
        assertNotNull(found.get("log(_id"));
    }
}
